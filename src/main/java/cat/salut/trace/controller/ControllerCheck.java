package cat.salut.trace.controller;

import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.salut.trace.service.ModulTracabilitat;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class ControllerCheck {
	@Autowired
	private ModulTracabilitat mt;

	@GetMapping("/insertTraza")
    public ResponseEntity<String> insertTraza() {
        //CREACIO D'UNA TRACA DESDE 0
        BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
        int id; //<--Declaramos el id aqui para poder asignarle el valor en el finally

        try{
            
            //Crear una traza de 0 (Se le añaden parámetros para hacerlo más útil)
            trace.setDataExec(new Timestamp(System.currentTimeMillis()));
            trace.setIdPeticio(String.valueOf(Math.random() * 1000000 + 1));
            trace.setEstat(BKITB_TRACE_SERVEIS.ESTAT.OK);
            trace.setParams(new ArrayList<BKITB_TRACE_PARAMS>(){{
                add(new BKITB_TRACE_PARAMS("primer", "hello"));
                add(new BKITB_TRACE_PARAMS("segon", "there"));
                add(new BKITB_TRACE_PARAMS("tercer", "general"));
                add(new BKITB_TRACE_PARAMS("quart", "grievous"));
                add(new BKITB_TRACE_PARAMS("cinque", "GENERAL KENOBI"));
            }});

        } catch (Exception e){ //<--En caso de excepcion del propio lenguaje la respuesta sera KO y el error
            trace.setEstat(BKITB_TRACE_SERVEIS.ESTAT.KO);
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace());
        } finally { //<--La traza se guarda tanto si ha ido bien como si no
            id = mt.createTrace(trace); //<--Crea la traza
            id = mt.getIDTrace(trace.getIdPeticio()); //<--Hacemos un get para comprobar
        }

        return ResponseEntity.ok("La traça ha anat OKEY, s'ha creat amb ID: " + id);

    }
    
    @GetMapping("/queryTraza")
    public ResponseEntity<String> queryTraza(){
        try {
            return ResponseEntity.ok("La traça ha sigut consultada correctament ID: " + mt.queryTrace(13).getId()); //<--Id fijo de la traza objetivo
        } catch (Exception e){
            mt.setTraceERROR(13, e.getLocalizedMessage());
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace().toString());
        }

    }
    
    @GetMapping("/addParam")
    public ResponseEntity<String> addParam(){
        try {
            mt.addParams(13, new HashMap<String, String>(){{  //<--Id fijo de la traza objetivo
                put("vuite", "mapa");
                put("enove", "illo");
                put("jesse", "walter");
            }});
            
        } catch (Exception e){
            mt.setTraceERROR(13, e.getLocalizedMessage());
            return ResponseEntity.ok("La traça ha FALLAT " + e.getStackTrace().toString());
        }
        
        return ResponseEntity.ok("La traça ha sigut modificada correctament");

    }


}
