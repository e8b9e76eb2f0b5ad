/*
 * Exposes GET endpoints under /v1/traces that drive trace storage with hardcoded data. insertTraza
 * builds a trace entity and saves it directly through the repository. The other endpoints call
 * ModulTracabilitat with fixed trace ids (329, 13, 123). In queryTraza and addParam, any exception
 * is written onto trace 13 through setTraceERROR, and the endpoint still answers with HTTP 200 and
 * a text message.
 */
package cat.modul.salut.trace.controller;

import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.modul.salut.trace.repository.TraceServeisRepository;
import cat.modul.salut.trace.service.ModulTracabilitat;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/v1/traces")
public class ControllerCheck {
    
    @Autowired
    private ModulTracabilitat mt;
    
    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private TraceServeisRepository traceServeisRepository;
    
    /**
     * Builds a new trace with five fixed parameters and persists it whether or not building
     * succeeds, then reports the id it received.
     */
    @GetMapping("/insertTraza")
    @Transactional
    public ResponseEntity<String> insertTraza() {
        BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
        try {
            // dataExec is the start time that BBDD.calculateTempsTranscorregut later subtracts
            // from "now" to get the whole minutes stored when a trace is marked OK or ERROR.
            trace.setDataExec(new Timestamp(System.currentTimeMillis()));
            // Math.random() is in [0,1), so the value lies in [1, 1000001) and is stored as a
            // decimal string. For example, 0.5 gives "500001.0".
            trace.setIdPeticio(String.valueOf((Math.random() * 1000000) + 1));
            trace.setEstat(BKITB_TRACE_SERVEIS.ESTAT.OK);
            // Double-brace initialisation creates an anonymous ArrayList subclass whose
            // initialiser adds the five name/value parameters in order.
            trace.setParams(new ArrayList<BKITB_TRACE_PARAMS>() {{
                    add(new BKITB_TRACE_PARAMS("primer","hello"));
                    add(new BKITB_TRACE_PARAMS("segon","there"));
                    add(new BKITB_TRACE_PARAMS("tercer","general"));
                    add(new BKITB_TRACE_PARAMS("quart","grievous"));
                    add(new BKITB_TRACE_PARAMS("cinque","GENERAL KENOBI"));
                }});
        } catch (Exception e) {
            // On failure the state is switched to KO before returning, so the save in finally
            // stores the trace as failed.
            trace.setEstat(BKITB_TRACE_SERVEIS.ESTAT.KO);
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace());
        } finally {
            // finally runs on both the normal and the exception path before the method returns, so
            // the success message below reads the id only after save has run.
            traceServeisRepository.save(trace);
        }
        return ResponseEntity.ok("La traça ha anat OKEY, s'ha creat amb ID: " + trace.getId());
    }
    
    @GetMapping("/queryTraza")
    public ResponseEntity<String> queryTraza() {
        try {
            // The number appended is the size of trace 329's params list. Any exception raised
            // while fetching it, or while reading its params, falls through to the catch.
            return ResponseEntity.ok("La traça ha sigut consultada correctament ID: " + mt.getTraceById(329).getParams().size());
        } catch (Exception e) {
            // The failure is recorded against trace 13, whatever trace was being queried.
            mt.setTraceERROR(13, e.getLocalizedMessage());
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace().toString());
        }
    }
    
    @GetMapping("/addParam")
    public ResponseEntity<String> addParam() {
        try {
            // Adds three key/value parameters to trace 13; a HashMap gives no fixed iteration
            // order for them.
            mt.addParams(13, new HashMap<String, String>() {{
                    put("vuite", "mapa");
                    put("enove", "illo");
                    put("jesse", "walter");
                }});
        } catch (Exception e) {
            mt.setTraceERROR(13, e.getLocalizedMessage());
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace().toString());
        }
        return ResponseEntity.ok("La traça ha sigut modificada correctament");
    }
    
    /**
     * Returns void, so the response body is empty; the state change on trace 123 and the results
     * of both queries are discarded.
     */
    @GetMapping("/test")
    public void testTrans() {
        mt.setTraceERROR(123, "esto no vaaaa");
        mt.queryAllTraces();
        mt.getTraceByIdPeticio("9cd95738-25a7-4c0b-a9e1-1e699186890e");
    }
    
}
