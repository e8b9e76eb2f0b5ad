package cat.modul.salut.trace.repository;

import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;

public class BKITBTraceServeisSpecifications {

    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * ANDs only the filters that are present. With no filters, and() of an empty array matches
     * every row.
     */
    public static Specification<BKITB_TRACE_SERVEIS> buildSpecification(TraceServeisFilterDTO filterDTO) {
        return (Specification<BKITB_TRACE_SERVEIS> & Serializable) (root, query, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();


            // id is only checked for null, while string filters are skipped when they hold no
            // text.
            Optional.ofNullable(filterDTO.getId())
                    .ifPresent(value -> predicates.add(criteriaBuilder.equal(root.get("id"), value)));

            addPredicateIfNotNull(predicates, filterDTO.getEstatDoctram(), value -> criteriaBuilder.equal(root.get("estatDoctram"), value));
            addPredicateIfNotNull(predicates, filterDTO.getEstat(), value -> criteriaBuilder.equal(root.get("estat"), value));
            // servei, descErr and valor are substring matches; the other string filters must match
            // exactly.
            addPredicateIfNotNull(predicates, filterDTO.getServei(), value -> criteriaBuilder.like(root.get("servei"), "%" + value + "%"));
            addPredicateIfNotNull(predicates, filterDTO.getModalitat(), value -> criteriaBuilder.equal(root.get("modalitat"), value));
            addPredicateIfNotNull(predicates, filterDTO.getIdPeticio(), value -> criteriaBuilder.equal(root.get("idPeticio"), value));
            addPredicateIfNotNull(predicates, filterDTO.getDescErr(), value -> criteriaBuilder.like(root.get("descErr"), "%" + value + "%"));
            if (StringUtils.hasText(filterDTO.getValor())) {
                // Inner join, so traces with no params never match. No distinct is set here, so a
                // trace can be returned once per matching param.
                Join<BKITB_TRACE_SERVEIS, BKITB_TRACE_PARAMS> joinParams = root.join("params", JoinType.INNER);
                predicates.add(criteriaBuilder.like(joinParams.get("valor"), "%" + filterDTO.getValor() + "%"));
            }


            if (StringUtils.hasText(filterDTO.getDataInici())) {
                // Input must be dd/MM/yyyy (day, month, four-digit year), otherwise parse throws
                // DateTimeParseException.
                LocalDate dataInici = LocalDate.parse(filterDTO.getDataInici(), DATE_FORMATTER);
                Date dataIniciDate = java.sql.Date.valueOf(dataInici);
                // The lower bound is midnight of the start day, so every time on that day passes.
                predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("dataExec"), dataIniciDate));
            }

            if (StringUtils.hasText(filterDTO.getDataFi())) {
                LocalDate dataFi = LocalDate.parse(filterDTO.getDataFi(), DATE_FORMATTER);
                Date dataFiDate = java.sql.Date.valueOf(dataFi);
                // compare by day so the whole end day is included
                Expression<java.sql.Date> dateExpression = criteriaBuilder.function(
                        "TRUNC", java.sql.Date.class, root.get("dataExec")
                );
                predicates.add(criteriaBuilder.lessThanOrEqualTo(dateExpression, dataFiDate));
            }


            return criteriaBuilder.and(predicates.toArray(new Predicate[0]));
        };
    }

    /**
     * Null, empty or whitespace-only values add no predicate.
     */
    private static <T> void addPredicateIfNotNull(List<Predicate> predicates, String value, Function<String, Predicate> predicateFunction) {
        if (StringUtils.hasText(value)) {
            predicates.add(predicateFunction.apply(value));
        }
    }
}
