/*
 * Turns a TraceServeisFilterDTO into a JPA Criteria specification over BKITB_TRACE_SERVEIS for use
 * with the repository's specification methods. Each filter field that is set adds one predicate,
 * and all predicates are joined with AND, so blank fields do not narrow the result. Text fields
 * use exact match or contains-LIKE, the param value uses an EXISTS subquery over
 * BKITB_TRACE_PARAMS, and the two dd/MM/yyyy dates bound the execution timestamp.
 */
package cat.modul.salut.trace.repository;

import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;

public class BKITBTraceServeisSpecifications {

    /**
     * Both date filters are parsed with this pattern; any other format throws
     * DateTimeParseException while the query is built.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static Specification<BKITB_TRACE_SERVEIS> buildSpecification(TraceServeisFilterDTO filterDTO) {
        return (root, query, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();


            // A null id adds no predicate; any other value must equal the trace id exactly.
            Optional.ofNullable(filterDTO.getId())
                    .ifPresent(value -> predicates.add(criteriaBuilder.equal(root.get("id"), value)));

            addPredicateIfHasText(predicates, filterDTO.getEstatDoctram(), value -> criteriaBuilder.equal(root.get("estatDoctram"), value));
            addPredicateIfHasText(predicates, filterDTO.getEstat(), value -> criteriaBuilder.equal(root.get("estat"), value));
            // servei and descErr match as substrings by wrapping the value in %, while the other
            // text filters need the whole column to be equal.
            addPredicateIfHasText(predicates, filterDTO.getServei(), value -> criteriaBuilder.like(root.get("servei"), "%" + value + "%"));
            addPredicateIfHasText(predicates, filterDTO.getModalitat(), value -> criteriaBuilder.equal(root.get("modalitat"), value));
            addPredicateIfHasText(predicates, filterDTO.getIdPeticio(), value -> criteriaBuilder.equal(root.get("idPeticio"), value));
            addPredicateIfHasText(predicates, filterDTO.getDescErr(), value -> criteriaBuilder.like(root.get("descErr"), "%" + value + "%"));
            if (StringUtils.hasText(filterDTO.getValor())) {
                // A trace matches when one of its params does, so traces with no params never match
                // and a trace is returned once however many params match. EXISTS rather than
                // distinct, which Oracle refuses over the trace's CLOB columns.
                Subquery<Integer> matchingParams = query.subquery(Integer.class);
                Root<BKITB_TRACE_PARAMS> param = matchingParams.from(BKITB_TRACE_PARAMS.class);
                // The selected idParam only gives the subquery a column; EXISTS tests whether any
                // row matches.
                matchingParams.select(param.get("idParam")).where(criteriaBuilder.equal(param.get("trace"), root),
                        criteriaBuilder.like(param.get("valor"), "%" + filterDTO.getValor() + "%"));
                predicates.add(criteriaBuilder.exists(matchingParams));
            }


            // The start date becomes midnight of that day, so every trace from that day onward
            // passes the greater-or-equal test.
            if (StringUtils.hasText(filterDTO.getDataInici())) {
                LocalDate dataInici = LocalDate.parse(filterDTO.getDataInici(), DATE_FORMATTER);
                Date dataIniciDate = java.sql.Date.valueOf(dataInici);
                predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("dataExec"), dataIniciDate));
            }

            if (StringUtils.hasText(filterDTO.getDataFi())) {
                LocalDate dataFi = LocalDate.parse(filterDTO.getDataFi(), DATE_FORMATTER);
                // TRUNC is passed through as a database function, so a trace at 18:30 on the end
                // day truncates to that day and passes the less-or-equal test.
                Date dataFiDate = java.sql.Date.valueOf(dataFi);
                // compare by day so the whole end day is included
                Expression<java.sql.Date> dateExpression = criteriaBuilder.function(
                        "TRUNC", java.sql.Date.class, root.get("dataExec")
                );
                predicates.add(criteriaBuilder.lessThanOrEqualTo(dateExpression, dataFiDate));
            }


            // With no filters set the list is empty, and and() of nothing is true, so every trace
            // is returned.
            return criteriaBuilder.and(predicates.toArray(new Predicate[0]));
        };
    }

    /**
     * hasText skips null, empty and whitespace-only values, so such a field adds no predicate.
     */
    private static void addPredicateIfHasText(List<Predicate> predicates, String value, Function<String, Predicate> predicateFunction) {
        if (StringUtils.hasText(value)) {
            predicates.add(predicateFunction.apply(value));
        }
    }
}
