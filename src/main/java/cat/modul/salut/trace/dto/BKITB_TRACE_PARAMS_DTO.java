/*
 * Plain carrier for one trace parameter (its id, descriptive name and value), filled by
 * BKITB_TRACE_SERVEIS_Mapper.toParamDTO and held in a trace DTO's params list.
 */
package cat.modul.salut.trace.dto;

public class BKITB_TRACE_PARAMS_DTO {

    private int idParam;
    private String descValor;
    private String valor;

    public int getIdParam() {
        return idParam;
    }

    public void setIdParam(int idParam) {
        this.idParam = idParam;
    }

    public String getDescValor() {
        return descValor;
    }

    public void setDescValor(String descValor) {
        this.descValor = descValor;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
