/*
 * Implements the trace service by forwarding each operation to a BBDD helper. createTrace fills in
 * a missing execution time before saving. The addParams and addParam methods read, modify and
 * write back: they load the trace by id, append to its parameter collection and save the whole
 * trace again with modifyTrace. The map variant only converts its entries to parameter objects and
 * then takes the list path.
 */
package cat.salut.trace.service.traceFactory;

import cat.modul.salut.trace.bbdd.BBDD;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.salut.trace.service.ModulTracabilitat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModulTracabilitatImpl implements ModulTracabilitat, Serializable{

	private static final long serialVersionUID = -1071821692922695530L;

	@Autowired
	private BBDD dbHelper = new BBDD();

	@Override
	public BKITB_TRACE_SERVEIS queryTrace(int id) {
		return this.dbHelper.getTraceById(id).get();
	}
	
	@Override
	public int getIDTrace(String idPet) {
		return this.dbHelper.getTraceByIdPeticio(idPet).get().getId();
	}

	@Override
	public int createTrace(BKITB_TRACE_SERVEIS trace) {
		// Only a null execution time is replaced with the current time; a value the caller set is
		// kept.
		if(trace.getDataExec() == null) {
			trace.setDataExec(new Timestamp(System.currentTimeMillis()));
		}

		return this.dbHelper.createTrace(trace);
	}

	@Override
	public void modifyTrace(BKITB_TRACE_SERVEIS trace) {
		this.dbHelper.modifyTrace(trace);
	}

	@Override
	public boolean setTraceOK(int id) {
		return this.dbHelper.setTraceOK(id);
	}

	@Override
	public boolean setTraceERROR(int id, String error) {
		return this.dbHelper.setTraceERROR(id, error);
	}

	@Override
	public void addParams(int id, Map<String, String> traceParams) {
		try {
			ArrayList<BKITB_TRACE_PARAMS> traceParamsArr = new ArrayList<BKITB_TRACE_PARAMS>();
			for (Map.Entry<String, String> entry : traceParams.entrySet()) {
			    traceParamsArr.add(new BKITB_TRACE_PARAMS(entry.getKey(), entry.getValue()));
			}

			this.addParams(id, traceParamsArr);
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public void addParams(int id, ArrayList<BKITB_TRACE_PARAMS> traceParams) {
		BKITB_TRACE_SERVEIS trace = this.queryTrace(id);
		trace.getParams().addAll(traceParams);

		this.dbHelper.modifyTrace(trace);
	}

	@Override
	public void addParam(int id, BKITB_TRACE_PARAMS traceParam) {
		BKITB_TRACE_SERVEIS trace = this.queryTrace(id);
		trace.getParams().add(traceParam);

		this.dbHelper.modifyTrace(trace);
	}

}
