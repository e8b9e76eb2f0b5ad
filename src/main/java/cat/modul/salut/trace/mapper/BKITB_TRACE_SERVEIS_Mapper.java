/*
 * Converts trace entities into DTOs through static methods that copy fields one by one. toDTO
 * copies the scalar fields only, while toDTOComplete reuses it and then maps each parameter with
 * toParamDTO.
 */
package cat.modul.salut.trace.mapper;

import cat.modul.salut.trace.dto.BKITB_TRACE_PARAMS_DTO;
import cat.modul.salut.trace.dto.BKITB_TRACE_SERVEIS_DTO;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.util.List;
import java.util.stream.Collectors;

public class BKITB_TRACE_SERVEIS_Mapper {

    /**
     * Never touches the entity's params, so the DTO's params stays null.
     */
    public static BKITB_TRACE_SERVEIS_DTO toDTO(BKITB_TRACE_SERVEIS entity) {
        BKITB_TRACE_SERVEIS_DTO dto = new BKITB_TRACE_SERVEIS_DTO();
        dto.setId(entity.getId());
        dto.setServei(entity.getServei());
        dto.setModalitat(entity.getModalitat());
        dto.setDataExec(entity.getDataExec());
        dto.setTempsTranscorregut(entity.getTempsTranscorregut());
        dto.setDadesPeticio(entity.getDadesPeticio());
        dto.setDadesRetorn(entity.getDadesRetorn());
        dto.setEstat(entity.getEstat());
        dto.setDescErr(entity.getDescErr());
        dto.setSincron(entity.getSincron());
        dto.setIdPeticio(entity.getIdPeticio());
        dto.setTipusComunicacio(entity.getTipusComunicacio());
        dto.setEstatDoctram(entity.getEstatDoctram());
        return dto;
    }

    private static BKITB_TRACE_PARAMS_DTO toParamDTO(BKITB_TRACE_PARAMS param) {
        BKITB_TRACE_PARAMS_DTO paramDTO = new BKITB_TRACE_PARAMS_DTO();
        paramDTO.setIdParam(param.getIdParam());
        paramDTO.setDescValor(param.getDescValor());
        paramDTO.setValor(param.getValor());
        return paramDTO;
    }

    /**
     * Requires entity.getParams() to be non-null, because stream() is called on it directly. Each
     * parameter is converted in the list's order.
     */
    public static BKITB_TRACE_SERVEIS_DTO toDTOComplete(BKITB_TRACE_SERVEIS entity) {
        BKITB_TRACE_SERVEIS_DTO dto = BKITB_TRACE_SERVEIS_Mapper.toDTO(entity);
        List<BKITB_TRACE_PARAMS_DTO> paramsDTO = entity.getParams().stream()
                .map(BKITB_TRACE_SERVEIS_Mapper::toParamDTO)
                .collect(Collectors.toList());
        dto.setParams(paramsDTO);
        return dto;
    }
}
