/*
 * Spring Data repository for BKITB_TRACE_SERVEIS keyed by the Integer id, with specification
 * queries enabled for filters such as those from BKITBTraceServeisSpecifications. Both lookups
 * fetch the params list in the same query.
 */
package cat.modul.salut.trace.repository;

import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TraceServeisRepository extends JpaRepository<BKITB_TRACE_SERVEIS, Integer>, JpaSpecificationExecutor<BKITB_TRACE_SERVEIS> {
	/**
	 * If two rows share idPeticio, Spring Data throws instead of choosing one. Params are fetched
	 * as in findById.
	 */
	@Query("SELECT t FROM BKITB_TRACE_SERVEIS t left join fetch t.params where t.idPeticio = :idPeticio")
	Optional<BKITB_TRACE_SERVEIS> findByIdPeticio(@Param("idPeticio") String idPeticio);

	/**
	 * The left join keeps traces with no params, and the fetch loads the lazy list so it can be
	 * read after the session closes.
	 */
	@Override
	@Query("SELECT t  FROM BKITB_TRACE_SERVEIS t left join fetch t.params  where t.id = :id ")
	Optional<BKITB_TRACE_SERVEIS> findById(@Param("id") Integer id);
}
