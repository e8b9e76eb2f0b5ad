/*
 * Contract for a tracing service over stored service-call records: callers create a trace, look it
 * up by numeric id or request id, update it or mark it as succeeded or failed, attach name/value
 * parameters to it, and run filtered searches that return DTOs.
 */
package cat.modul.salut.trace.service;

import cat.modul.salut.trace.dto.BKITB_TRACE_SERVEIS_DTO;
import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ModulTracabilitat {
	
	public int createTrace(BKITB_TRACE_SERVEIS trace);
	public BKITB_TRACE_SERVEIS_DTO getTraceById(int id);
	public BKITB_TRACE_SERVEIS_DTO getTraceByIdPeticio(String idPet);
	
	public void modifyTrace(BKITB_TRACE_SERVEIS trace);
	public boolean setTraceOK(int id);
	public boolean setTraceERROR(int id, String error);
	public List<BKITB_TRACE_SERVEIS> queryAllTraces();

	/**
	 * Both addParams forms and addParam take the id of an existing trace and append to its
	 * parameter list.
	 */
	public void addParams(int id, Map<String, String> traceParams);
	public void addParams(int id, ArrayList<BKITB_TRACE_PARAMS> traceParams);
	public void addParam(int id, BKITB_TRACE_PARAMS traceParam);
	
	public List<BKITB_TRACE_SERVEIS_DTO> searchTraces(TraceServeisFilterDTO traceServeisFilter);
	
}
