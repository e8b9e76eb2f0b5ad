/*
 * Implements the trace service as a Spring component by delegating storage to a database helper.
 * Single-trace lookups map the stored entity into a full DTO, while searches map each result into
 * a plain DTO. Parameter additions load the whole trace by id, append to its parameter collection
 * in memory, and save the trace again through modifyTrace, so the trace must already exist.
 * Creation fills in the execution time when the caller left it empty.
 */
package cat.modul.salut.trace.service.traceFactory;

import cat.modul.salut.trace.bbdd.BBDD;
import cat.modul.salut.trace.dto.BKITB_TRACE_SERVEIS_DTO;
import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.mapper.BKITB_TRACE_SERVEIS_Mapper;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.modul.salut.trace.service.ModulTracabilitat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModulTracabilitatImpl implements ModulTracabilitat, Serializable{


	private static final long serialVersionUID = -1071821692922695530L;
	
	
	/**
	 * Spring field injection replaces the helper built by the initializer once the bean is
	 * created; the initializer's instance is only used when the class is built outside Spring.
	 */
	@Autowired
	private BBDD dbHelper = new BBDD();

	//////////////////////////////////////////////////////////////////////////
	// ACCIONISME DE LES TRAÇES
	//////////////////////////////////////////////////////////////////////////




	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#getTraceById(int)
	 */
	@Override
	public BKITB_TRACE_SERVEIS_DTO getTraceById(int id){
		// Calling get() on the lookup result throws NoSuchElementException when no trace has this
		// id, instead of returning null.
		return BKITB_TRACE_SERVEIS_Mapper.toDTOComplete(dbHelper.getTraceById(id).get());
	}

	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#getTraceByIdPeticio(java.lang.String)
	 */
	@Override
	public BKITB_TRACE_SERVEIS_DTO getTraceByIdPeticio(String idPet){
		// The request-id lookup fails the same way: an unknown idPet throws rather than yielding
		// null.
		return BKITB_TRACE_SERVEIS_Mapper.toDTOComplete(dbHelper.getTraceByIdPeticio(idPet).get());
	}

	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#createTrace(cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS)
	 */
	@Override
	public int createTrace(BKITB_TRACE_SERVEIS trace){		
		// Mutates the caller's object, so after the call the passed trace carries the default time
		// of now.
		if(trace.getDataExec() == null){
			trace.setDataExec(new Timestamp(System.currentTimeMillis()));
		}
		
		// The int result is passed through from the helper unchanged.
		return dbHelper.createTrace(trace);	
	}

	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#modifyTrace(cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS)
	 */
	@Override
	public void modifyTrace(BKITB_TRACE_SERVEIS trace) {
		dbHelper.modifyTrace(trace);
	}
	
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#setTraceOK(int)
	 */
	@Override
	public boolean setTraceOK(int id) {
		return dbHelper.setTraceOK(id);
	}
	
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#setTraceERROR(int, java.lang.String)
	 */
	@Override
	public boolean setTraceERROR(int id, String error) {
		return dbHelper.setTraceERROR(id, error);
	}
	
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#queryAllTraces()
	 */
	@Override
	public List<BKITB_TRACE_SERVEIS> queryAllTraces() {
		return dbHelper.queryAllTraces();
	}
	
	
	
	
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#addParams(int, java.util.Map)
	 */
	@Override
	public void addParams(int id, Map<String, String> traceParams){
		try{
			// Each map entry becomes one parameter, key as name and value as value; an empty map
			// still loads and re-saves the trace with nothing added.
			ArrayList<BKITB_TRACE_PARAMS> traceParamsArr = new ArrayList<BKITB_TRACE_PARAMS>();
			for(Map.Entry<String, String> entry : traceParams.entrySet()){
				traceParamsArr.add(new BKITB_TRACE_PARAMS(entry.getKey(), entry.getValue()));
			}			
			addParams(id, traceParamsArr);
		
		}catch(Exception e){
			throw e;
		}
	}
		
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#addParams(int, java.util.ArrayList)
	 */
	@Override
	public void addParams(int id, ArrayList<BKITB_TRACE_PARAMS> traceParams){
		// A missing id raises a RuntimeException with no message; the new parameters are appended
		// to those already on the trace, so duplicates are kept.
		BKITB_TRACE_SERVEIS trace = dbHelper.getTraceById(id).orElseThrow(() -> new RuntimeException());
		trace.getParams().addAll(traceParams);
		dbHelper.modifyTrace(trace);
	}
	
	/* (non-Javadoc)
	 * @see cat.modul.salut.trace.service.ModulTracabilitat#addParam(int, cat.modul.salut.trace.model.BKITB_TRACE_PARAMS)
	 */
	@Override
	public void addParam(int id, BKITB_TRACE_PARAMS traceParam){
		// Same load-append-save sequence as the list form, for a single parameter.
		BKITB_TRACE_SERVEIS trace = dbHelper.getTraceById(id).orElseThrow(() -> new RuntimeException());
		trace.getParams().add(traceParam);
		dbHelper.modifyTrace(trace);
	}



	
	//////////////////////////////////////////////////////////////////////////
	// QUERYS FANCY
	//////////////////////////////////////////////////////////////////////////

	
	
	
	
	
	@Override
	public List<BKITB_TRACE_SERVEIS_DTO> searchTraces(TraceServeisFilterDTO traceServeisFilter) {
		// Results go through toDTO rather than the toDTOComplete mapper used by the single-trace
		// lookups.
		return dbHelper.searchTraces(traceServeisFilter)
				.stream()
				.map(BKITB_TRACE_SERVEIS_Mapper::toDTO)
				.collect(Collectors.toList());
	}

	
	
}
