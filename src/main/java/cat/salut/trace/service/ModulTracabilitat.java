/*
 * Declares the trace operations: creating a trace, looking it up by numeric id or by request id,
 * changing its state or its whole content, and appending parameters one at a time, as a list or as
 * a name-to-value map.
 */
package cat.salut.trace.service;

import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.util.ArrayList;
import java.util.Map;

public interface ModulTracabilitat {

	int createTrace(BKITB_TRACE_SERVEIS trace);

    BKITB_TRACE_SERVEIS queryTrace(int id);
    
    int getIDTrace(String idPet);

    void modifyTrace(BKITB_TRACE_SERVEIS trace);

    boolean setTraceOK(int id);

    boolean setTraceERROR(int id, String error);
    
    void addParams(int id, Map<String, String> traceParams);
    
    void addParams(int id, ArrayList<BKITB_TRACE_PARAMS> traceParams);

    void addParam(int id, BKITB_TRACE_PARAMS traceParam);
}
