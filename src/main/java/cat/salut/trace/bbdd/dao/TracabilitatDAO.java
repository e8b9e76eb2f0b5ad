/*
 * Reads and updates rows of the BKITB_TRACE_SERVEIS entity through the JPA EntityManager that
 * AbstractDAO supplies, using criteria queries. getID turns a request identifier into the numeric
 * id, and modifyStateTrace uses that id to rewrite the state and the error text in its own
 * transaction. That update runs as a bulk statement, so entities already loaded in the manager
 * keep their old values until clear detaches them.
 */
package cat.salut.trace.bbdd.dao;

import cat.salut.trace.bbdd.dao.dependencies.impl.AbstractDAO;
import cat.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.io.Serializable;

import javax.persistence.EntityTransaction;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class TracabilitatDAO extends AbstractDAO<BKITB_TRACE_SERVEIS> implements Serializable {
    private static final long serialVersionUID = -1755888219427224207L;

    public TracabilitatDAO() {
        // Tells AbstractDAO which entity class its generic operations work on.
        setClazz(BKITB_TRACE_SERVEIS.class);
    }

    public int getID(String idPet) {
        CriteriaBuilder cb = this.getEntityManager().getCriteriaBuilder();
        CriteriaQuery<BKITB_TRACE_SERVEIS> query = cb.createQuery(BKITB_TRACE_SERVEIS.class);
        Root<BKITB_TRACE_SERVEIS> r = query.from(BKITB_TRACE_SERVEIS.class);

        query.select(r)
                .where(cb.equal(r.get("idPeticio"), idPet));

        // getSingleResult throws when no row, or more than one row, has this idPeticio, so the
        // method returns only for a unique match.
        BKITB_TRACE_SERVEIS result = this.getEntityManager().createQuery(query)
                .getSingleResult();

        return result.getId();
    }

    public boolean modifyStateTrace(int id, String state, String error) {
        Boolean done = false;
        EntityTransaction tx = this.getEntityManager().getTransaction();

        CriteriaBuilder cb = this.getEntityManager().getCriteriaBuilder();
        CriteriaUpdate<BKITB_TRACE_SERVEIS> update = cb.createCriteriaUpdate(BKITB_TRACE_SERVEIS.class);

        Root<BKITB_TRACE_SERVEIS> r = update.from(BKITB_TRACE_SERVEIS.class);
        update.set("estat", state);
        // A null or empty error text is stored as an empty string.
        update.set("descErr", !StringUtils.isEmpty(error) ? error : "");
        update.where(cb.equal(r.get("id"), id));
        try {
            tx.begin();
            done = this.getEntityManager().createQuery(update).executeUpdate() > 0;
            tx.commit();
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        }
        return done;
    }

    public void clear() {
        getEntityManager().clear();
    }
}
