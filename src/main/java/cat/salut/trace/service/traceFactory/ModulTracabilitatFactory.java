/*
 * Hands out a new ModulTracabilitatImpl on each call, built without Spring injection.
 */
package cat.salut.trace.service.traceFactory;

import cat.salut.trace.service.ModulTracabilitat;

public final class ModulTracabilitatFactory {

    public static ModulTracabilitat createModulTracabilitat(){
        return new ModulTracabilitatImpl();
    }
}
