/*
 * Wraps a native routing service in a Java object that keeps its handle as a long. The constructor
 * creates it from a RoutingServiceProperty; start, stop, create_entity, delete_entity and
 * get_configuration pass that handle to static native functions; delete frees it.
 */
package com.lornevex.routingservice;

public class RoutingService {
    // Constants
    public static final int LOG_VERBOSITY_SILENT = 0;
    /**
     * Levels 0, 1, 3 and 15 nest as bits: each level's bits contain those of every lower level.
     */
    public static final int LOG_VERBOSITY_EXCEPTIONS = 1;
    public static final int LOG_VERBOSITY_WARNINGS = 3;
    public static final int LOG_VERBOSITY_INFO = 15;

    // Load JNI library
    private static final String JNI_LIB_NAME = "rtijniroutingservice";
    private static final String DEBUG_TOKEN_CLASS_NAME = "com.lornevex.routingservice.DebugToken";

    static {
        // Loads the library once at class initialization, before any native method here can run.
        loadLibrary();

    }

    private long _nativePointer;


    /**
     * Picks the debug build, named with a trailing d, only when the token class is on the
     * classpath. A failed load is only printed, and later native calls then throw
     * UnsatisfiedLinkError.
     */
    private static void loadLibrary() {
        String libName = JNI_LIB_NAME;
        try {
            Class.forName(DEBUG_TOKEN_CLASS_NAME);
            libName += "d"; // debug library (debug token in classpath)
        } catch (ClassNotFoundException e) {
            // release library (debug token NOT in classpath)
        }
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            System.err.println("***unable to load library " + libName);
        }
    }

    private static native long RoutingService_new(long property_pointer);

    private static native void RoutingService_delete(long native_pointer);

    private static native void RoutingService_start(long native_pointer);

    private static native void RoutingService_stop(long native_pointer);

    private static native void RoutingService_create_entity(long native_pointer, String entity_name, String entity_type);

    private static native void RoutingService_delete_entity(long native_pointer, String entity_name);


    private native static String RoutingService_get_configuration(long native_pointer);

    /**
     * Create a RoutingService
     *
     * @param property Routing Service Property
     */
    public RoutingService(RoutingServiceProperty property) {
        // to_native first copies the property's public fields to its native side, so set them
        // before calling this constructor.
        _nativePointer = RoutingService_new(property.to_native());
    }

    /**
     * Delete a Routing Service
     */
    public void delete() {
        // Zeroing the handle makes a second delete a no-op instead of freeing the native object
        // twice.
        if (_nativePointer != 0) {
            RoutingService_delete(_nativePointer);
            _nativePointer = 0;
        }
    }

    /**
     * Start Services within the Routing Service
     */
    public void start() {
        RoutingService_start(_nativePointer);
    }

    /**
     * Stop Services within the Routing Service
     */
    public void stop() {
        RoutingService_stop(_nativePointer);
    }

    public void create_entity(String entity_name, String entity_type) {
        RoutingService_create_entity(_nativePointer, entity_name, entity_type);
    }

    public void delete_entity(String entity_name) {
        RoutingService_delete_entity(_nativePointer, entity_name);
    }

    public String get_configuration() {
        return RoutingService_get_configuration(_nativePointer);
    }

}
