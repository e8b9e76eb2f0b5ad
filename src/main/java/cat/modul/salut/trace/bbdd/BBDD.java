package cat.modul.salut.trace.bbdd;

import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.modul.salut.trace.repository.BKITBTraceServeisSpecifications;
import cat.modul.salut.trace.repository.TraceServeisRepository;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Spring service that wraps every trace read and write behind the repository.
 */
@Service
public class BBDD implements Serializable {
    
    private static final long serialVersionUID = 2953443466761286422L;
    
    @Autowired
    private TraceServeisRepository traceServeisRepository;
    
    /**
     * Consulta una traça per ID de petició.
     *
     * @param idPet id de la petició que volem
     * @return informacio de la traça segons l'ID donat
     */
    public Optional<BKITB_TRACE_SERVEIS> getTraceByIdPeticio(String idPet) {
        return traceServeisRepository.findByIdPeticio(idPet);
    }
    
    /**
     * Consulta una traça per ID.
     *
     * @param id identificador de la traça que volem
     * @return informacio de la traça segons l'ID donat
     */
    public Optional<BKITB_TRACE_SERVEIS> getTraceById(int id) {
        return traceServeisRepository.findById(id);
    }
    
    /**
     * Consulta el llistat total de traces.
     *
     * @return llistat de traces guardades
     */
    public List<BKITB_TRACE_SERVEIS> queryAllTraces() {
        return traceServeisRepository.findAll();
        
    }
    
    /**
     * Crea una nova traça a la bbdd i retorna el seu ID en todo okey.
     *
     * @param trace dades de la nova traça
     * @return numero de la traça
     */
    public int createTrace(BKITB_TRACE_SERVEIS trace) {
        // The id is read from the object passed in, not from what save returns, so it is only
        // filled if the repository sets it on this same instance.
        traceServeisRepository.save(trace);
        return trace.getId();
        
    }
    
    /**
     * Setejar-li l'estat de la traça a "OK".
     *
     * @param id identificador de la traça
     * @return boolean okey
     */
    public boolean setTraceOK(int id) {
        // An unknown id returns false and saves nothing.
        Optional<BKITB_TRACE_SERVEIS> optionalServei = traceServeisRepository.findById(id);
        boolean operationResult = false;
        
        if (optionalServei.isPresent()) {
            BKITB_TRACE_SERVEIS servei = optionalServei.get();
            servei.setEstat(BKITB_TRACE_SERVEIS.ESTAT.OK);
            // Clears any earlier error text so an OK trace always has an empty description.
            servei.setDescErr("");
            // Calcular el temps transcorregut
            servei.setTempsTranscorregut(calculateTempsTranscorregut(servei.getDataExec()).value);
            // Guardar l'entitat actualitzada
            traceServeisRepository.save(servei);
            operationResult = true;
        }
        return operationResult;
    }
    
    /**
     * Setejar-li l'estat de la traça a "ERROR", amb la seva descripcio corresponent.
     *
     * @param id identificador de la traça
     * @param error descripcio de l'error
     * @return boolean okey
     */
    public boolean setTraceERROR(int id, String error) {
        // An unknown id returns false and saves nothing.
        Optional<BKITB_TRACE_SERVEIS> optionalServei = traceServeisRepository.findById(id);
        boolean operationResult = false;
        
        if (optionalServei.isPresent()) {
            BKITB_TRACE_SERVEIS servei = optionalServei.get();
            servei.setEstat(BKITB_TRACE_SERVEIS.ESTAT.KO);
            // A null error is stored as given.
            servei.setDescErr(error);
            // Calcular el temps transcorregut
            servei.setTempsTranscorregut(calculateTempsTranscorregut(servei.getDataExec()).value);
            // Guardar l'entitat actualitzada
            traceServeisRepository.save(servei);
            operationResult = true;
        }
        return operationResult;
    }
    
    /**
     * Setejar-li tots els parametres d'una traça.
     *
     * @param trace dades de la traça ja modificant
     */
    public void modifyTrace(BKITB_TRACE_SERVEIS trace) {
        traceServeisRepository.save(trace);
    }
    
    /**
     * Consulta el llistat de traces filtrant com més millor.
     *
     * @param filterDTO propietats de filtratge
     * @return llistat de traces guardades filtades
     */
    public List<BKITB_TRACE_SERVEIS> searchTraces(TraceServeisFilterDTO filterDTO) {
        // Results are ordered newest id first.
        return traceServeisRepository.findAll(
                BKITBTraceServeisSpecifications.buildSpecification(filterDTO),
                Sort.by(Sort.Direction.DESC, "id"));
    }
    
    /**
     * Integer division truncates toward zero, so 119999 ms gives 1 minute. A dataExec in the
     * future gives a negative value.
     */
    private Minutes calculateTempsTranscorregut(Timestamp dataExec) {
        // Obtenir la data i hora actual
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Calcular la diferència en minuts
        int diffMinutes = (int) ((now.getTime() - dataExec.getTime()) / (1000 * 60));
        return new Minutes(diffMinutes);
    }
    
    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing BBDD.
     */
    public class Minutes {
        
        public int value;
        
        public Minutes(int minutes) {
            value = minutes;
        }
    }
}
