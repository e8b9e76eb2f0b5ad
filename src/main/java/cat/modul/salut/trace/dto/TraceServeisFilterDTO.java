/*
 * Carries the optional criteria for searchTraces; ModulTracabilitatTest checks how each one
 * matches. Set fields narrow the result together: with only servei set the tests get all of that
 * servei's traces, and one more field leaves only those that also match it.
 */
package cat.modul.salut.trace.dto;

/**
 * Filters for searchTraces. Fields left null or empty are not applied; dataInici and dataFi are
 * dd/MM/yyyy.
 */
public class TraceServeisFilterDTO {

    /**
     * Matched as a whole value, as are estatDoctram, estat, modalitat and idPeticio: idPeticio
     * "x-a" does not find "x-ab".
     */
    private Integer id;
    private String estatDoctram;
    private String estat;
    /**
     * Matched as a substring, as are descErr and valor, which is looked for in the values of the
     * trace's params.
     */
    private String servei;
    private String modalitat;
    private String idPeticio;
    private String descErr;
    private String valor;
    /**
     * Both days count whole: 10/03/2001 to 12/03/2001 finds 00:00:00 on the 10th and 23:59:59 on
     * the 12th.
     */
    private String dataInici;
    private String dataFi;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEstatDoctram() {
        return estatDoctram;
    }

    public void setEstatDoctram(String estatDoctram) {
        this.estatDoctram = estatDoctram;
    }

    public String getEstat() {
        return estat;
    }

    public void setEstat(String estat) {
        this.estat = estat;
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

    public String getIdPeticio() {
        return idPeticio;
    }

    public void setIdPeticio(String idPeticio) {
        this.idPeticio = idPeticio;
    }

    public String getDescErr() {
        return descErr;
    }

    public void setDescErr(String descErr) {
        this.descErr = descErr;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getDataInici() {
        return dataInici;
    }

    public void setDataInici(String dataInici) {
        this.dataInici = dataInici;
    }

    public String getDataFi() {
        return dataFi;
    }

    public void setDataFi(String dataFi) {
        this.dataFi = dataFi;
    }
}
