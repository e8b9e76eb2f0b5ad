/*
 * Carries one service trace's fields out of the persistence layer without the entity itself;
 * BKITB_TRACE_SERVEIS_Mapper copies each field from the entity, and params is filled only by
 * toDTOComplete.
 */
package cat.modul.salut.trace.dto;

import java.sql.Timestamp;
import java.util.List;

public class BKITB_TRACE_SERVEIS_DTO {
    
    private int id;
    private String servei;
    private String modalitat;
    private Timestamp dataExec;
    /**
     * Whole minutes between dataExec and the moment BBDD marked the trace OK or ERROR; integer
     * division truncates, so 150 seconds gives 2.
     */
    private int tempsTranscorregut;
    private String dadesPeticio;
    private String dadesRetorn;
    /**
     * Holds whatever entity.getEstat() returns as a String.
     */
    private String estat;
    /**
     * BKITB_TRACE_SERVEIS_Mapper copies this from the entity; BBDD.setTraceOK sets that to an
     * empty string and setTraceERROR to the supplied error text.
     */
    private String descErr;
    private String sincron;
    private String idPeticio;
    private String tipusComunicacio;
    private String estatDoctram;
    /**
     * Stays null after toDTO; only toDTOComplete assigns a list, which is empty when the entity
     * has no params.
     */
    private List<BKITB_TRACE_PARAMS_DTO> params;

    public List<BKITB_TRACE_PARAMS_DTO> getParams() {
        return params;
    }

    public void setParams(List<BKITB_TRACE_PARAMS_DTO> params) {
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServei() {
        return servei;
    }

    public void setServei(String servei) {
        this.servei = servei;
    }

    public String getModalitat() {
        return modalitat;
    }

    public void setModalitat(String modalitat) {
        this.modalitat = modalitat;
    }

    public Timestamp getDataExec() {
        return dataExec;
    }

    public void setDataExec(Timestamp dataExec) {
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

    public void setDadesPeticio(String dadesPeticio) {
        this.dadesPeticio = dadesPeticio;
    }

    public String getDadesRetorn() {
        return dadesRetorn;
    }

    public void setDadesRetorn(String dadesRetorn) {
        this.dadesRetorn = dadesRetorn;
    }

    public String getEstat() {
        return estat;
    }

    public void setEstat(String estat) {
        this.estat = estat;
    }

    public String getDescErr() {
        return descErr;
    }

    public void setDescErr(String descErr) {
        this.descErr = descErr;
    }

    public String getSincron() {
        return sincron;
    }

    public void setSincron(String sincron) {
        this.sincron = sincron;
    }

    public String getIdPeticio() {
        return idPeticio;
    }

    public void setIdPeticio(String idPeticio) {
        this.idPeticio = idPeticio;
    }

    public String getTipusComunicacio() {
        return tipusComunicacio;
    }

    public void setTipusComunicacio(String tipusComunicacio) {
        this.tipusComunicacio = tipusComunicacio;
    }

    public String getEstatDoctram() {
        return estatDoctram;
    }

    public void setEstatDoctram(String estatDoctram) {
        this.estatDoctram = estatDoctram;
    }
}
