/*
 * Maps one row of BKITB_TRACE_PARAMS, a description and value pair that belongs to a service
 * trace. It is created detached with the two-argument constructor and gets its trace key only when
 * it is added to a BKITB_TRACE_SERVEIS params list and that trace is saved.
 */
package cat.modul.salut.trace.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "BKITB_TRACE_PARAMS")
public class BKITB_TRACE_PARAMS implements Serializable {

	private static final long serialVersionUID = 2146358642199697403L;

	/**
	 * Each insert takes the next value of sequence S_ID_TRACEPARAM, since allocationSize 1
	 * reserves one number at a time; until then the int stays 0.
	 */
	@Id
	@Column(name = "TRAP_ID_PARAM")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "S_ID_TRACEPARAM")
	@SequenceGenerator(name = "S_ID_TRACEPARAM", sequenceName = "S_ID_TRACEPARAM", allocationSize = 1)
	private int idParam;

	@Column(name = "TRAP_DESC_VALOR")
	private String descValor;

	@Column(name = "TRAP_VALOR")
	private String valor;

	/**
	 * Read-only: TRAP_ID_TRACE is written by the params list of the trace that holds this param.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TRAP_ID_TRACE", nullable = false, insertable = false, updatable = false)
	private BKITB_TRACE_SERVEIS trace;

	/**
	 * Leaves idParam at 0 and trace null; the id comes from the sequence on persist.
	 */
	public BKITB_TRACE_PARAMS(final String descValor, final String valor) {
		this.descValor = descValor;
		this.valor = valor;
	}

	/**
	 * JPA builds loaded rows through this no-argument constructor.
	 */
	public BKITB_TRACE_PARAMS() {}

	public int getIdParam()
	{
		return idParam;
	}

	public String getDescValor() {
		return descValor;
	}

	public String getValor() {
		return valor;
	}

	public BKITB_TRACE_SERVEIS getTrace() {
		return trace;
	}

	public void setIdParam(final int idParam) {
		this.idParam = idParam;
	}

	public void setDescValor(final String descValor) {
		this.descValor = descValor;
	}

	public void setValor(final String valor) {
		this.valor = valor;
	}

	public void setTrace(final BKITB_TRACE_SERVEIS trace) {
		this.trace = trace;
	}
}
