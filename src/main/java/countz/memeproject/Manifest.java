package countz.memeproject;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built from the app package; it is a fixed string that the platform
         * checks by exact match.
         */
        public static final String C2D_MESSAGE="countz.memeproject.permission.C2D_MESSAGE";
    }
}
