/*
 * Maps one logged service call to BKITB_TRACE_SERVEIS, with timing, request and response bodies,
 * status strings and a cascaded list of BKITB_TRACE_PARAMS. Status columns hold text, but the enum
 * setters only write the names of ESTAT and ESTAT_DOCTRAM constants, while the full constructor
 * stores whatever strings it is given. The params list owns the foreign key, so params are
 * attached by adding them here, through setParam or setParams, before the trace is saved. The
 * specifications in the repository package filter on these fields by the property names declared
 * here, so renaming a field breaks those queries.
 */
package cat.modul.salut.trace.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="BKITB_TRACE_SERVEIS")
public class BKITB_TRACE_SERVEIS implements Serializable {

    private static final long serialVersionUID = 7212849312928298667L;

    /**
     * The id comes from sequence S_ID_TRACE one value at a time; the specifications' id filter
     * compares against this property.
     */
    @Id
    @Column(name = "TRAS_ID_AUTO", updatable = true)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "S_ID_TRACE")
    @SequenceGenerator(name = "S_ID_TRACE", sequenceName = "S_ID_TRACE", allocationSize = 1)
    private int id;

    @Column(name = "TRAS_SERVEI")
    private String servei;

    @Column(name = "TRAS_MODALITAT")
    private String modalitat;

    /**
     * The date filters compare this value by calendar day: the start bound against midnight, the
     * end bound against the truncated day.
     */
    @Column(name = "TRAS_DATA_EXEC")
    private Timestamp dataExec;

    /**
     * A primitive, so a trace never given a duration stores 0 rather than null.
     */
    @Column(name = "TRAS_TEMPS_TRANSCORREGUT")
    private int tempsTranscorregut;

    /**
     * Together with dadesRetorn, these Lob columns are why the param value filter uses an EXISTS
     * subquery.
     */
    @Lob
    @Column(name="TRAS_DADES_PETICIO")
    private String dadesPeticio;

    @Lob
    @Column(name="TRAS_DADES_RETORN")
    private String dadesRetorn;

    /**
     * Plain text rather than an enum column, so any string passed to the full constructor is
     * stored as given.
     */
    @Column(name="TRAS_ESTAT")
    private String estat;

    @Column(name="TRAS_DESC_ERR")
    private String descErr;

    @Column(name="TRAS_SINCRON")
    private String sincron;

    @Column(name="TRAS_ID_PETICIO")
    private String idPeticio;

    @Column(name="TRAS_TIPUS_COMUNICACIO")
    private String tipusComunicacio;

    @Column(name="TRAS_ESTAT_DOCTRAM")
    private String estatDoctram;

    /**
     * setEstat writes each constant's name as a literal string, so renaming a constant also needs
     * its case in that switch updated.
     */
    public static enum ESTAT {
        OK,
        KO,
        PENDENT
    }

    public static enum ESTAT_DOCTRAM {
        OK,
        KO,
        PENDENT
    }

    /**
     * Cascade ALL means saving or deleting a trace does the same to its params. This list writes
     * TRAP_ID_TRACE; BKITB_TRACE_PARAMS.trace only reads it.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "TRAP_ID_TRACE", nullable = false)
    private List<BKITB_TRACE_PARAMS> params = new ArrayList<>();

    public BKITB_TRACE_SERVEIS(){}

    /**
     * Sets estat and estatDoctram from raw strings without the enum setters, and leaves params as
     * the empty list.
     */
    public BKITB_TRACE_SERVEIS(final int id, final String servei, final String modalitat, final Timestamp dataExec, final int tempsTranscorregut,
                               final String dadesPeticio, final String dadesRetorn, final String estat, final String descErr, final String sincron, final String idPeticio, final String tipusComunicacio,
							   final String estatDoctram) {
        this.id = id;
        this.servei = servei;
        this.modalitat = modalitat;
        this.dataExec = dataExec;
        this.tempsTranscorregut = tempsTranscorregut;
        this.dadesPeticio = dadesPeticio;
        this.dadesRetorn = dadesRetorn;
        this.estat = estat;
        this.descErr = descErr;
        this.sincron = sincron;
        this.idPeticio = idPeticio;
        this.tipusComunicacio = tipusComunicacio;
		this.estatDoctram = estatDoctram;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getServei() {
        return servei;
    }

    public void setServei(final String servei) {
        this.servei = servei;
    }

    public String getModalitat() {
        return modalitat;
    }

    public void setModalitat(final String modalitat) {
        this.modalitat = modalitat;
    }

    public Timestamp getDataExec() {
        return dataExec;
    }

    public void setDataExec(final Timestamp dataExec) {
        this.dataExec = dataExec;
    }

    public int getTempsTranscorregut() {
        return tempsTranscorregut;
    }

    public void setTempsTranscorregut(int tempsTranscorregut) {
        this.tempsTranscorregut = tempsTranscorregut;
    }

    public String getDadesPeticio() {
        return dadesPeticio;
    }

    public void setDadesPeticio(final String dadesPeticio) {
        this.dadesPeticio = dadesPeticio;
    }

    public String getDadesRetorn() {
        return dadesRetorn;
    }

    public void setDadesRetorn(final String dadesRetorn) {
        this.dadesRetorn = dadesRetorn;
    }

    public String getEstat() {
        return estat;
    }

    /**
     * Switching on a null argument throws NullPointerException; the default branch is reached by
     * no current constant and leaves the stored value unchanged.
     */
    public void setEstat(ESTAT estat) {
        switch (estat){
            case OK:
                this.estat = "OK";
                break;
            case KO:
                this.estat = "KO";
                break;
            case PENDENT:
                this.estat = "PENDENT";
                break;
            default:
                break;
        }
    }

    public String getEstatDoctram() {
        return estatDoctram;
    }

    /**
     * Same mapping as setEstat: a null argument throws NullPointerException, and the default
     * branch leaves estatDoctram as it was.
     */
    public void setEstatDoctram(ESTAT_DOCTRAM estatDoctram) {
        switch (estatDoctram){
            case OK:
                this.estatDoctram = "OK";
                break;
            case KO:
                this.estatDoctram = "KO";
                break;
            case PENDENT:
                this.estatDoctram = "PENDENT";
                break;
            default:
                break;
        }
    }

    public String getDescErr() {
        return descErr;
    }

    public void setDescErr(final String descErr) {
        this.descErr = descErr;
    }

    public String getSincron() {
        return sincron;
    }

    public void setSincron(final String sincron) {
        this.sincron = sincron;
    }

    public String getIdPeticio() {
        return idPeticio;
    }

    public void setIdPeticio(final String idPeticio) {
        this.idPeticio = idPeticio;
    }

    public String getTipusComunicacio() {
        return tipusComunicacio;
    }

    public void setTipusComunicacio(final String tipusComunicacio) {
        this.tipusComunicacio = tipusComunicacio;
    }

    /**
     * Returns the live list itself, so params added to it are inserted by the cascade when the
     * trace is saved.
     */
    public List<BKITB_TRACE_PARAMS> getParams() {
        return params;
    }

    /**
     * Replaces the whole list; a null list makes a later setParam throw NullPointerException.
     */
    public void setParams(final List<BKITB_TRACE_PARAMS> params) {
        this.params = params;
    }

    /**
     * Appends without setting the param's trace; the owning list alone writes TRAP_ID_TRACE on
     * save.
     */
    public void setParam(final BKITB_TRACE_PARAMS param) {
        this.params.add(param);
    }
}
