/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package in.seldafen.ismartinstitute;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.seldafen.ismartinstitute.potentialclass.permission.C2D_MESSAGE";
    }
}
