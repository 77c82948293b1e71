/*
 * Holds the settings for a routing service as public Java fields, alongside a native property
 * object created in the constructor. to_native and check_native_internal first copy the fields
 * into that native object, so later changes reach it only on the next such call; delete frees it.
 */
package com.lornevex.routingservice;

/**
 * RoutingServiceProperty
 */
public class RoutingServiceProperty {
    // Load JNI library
    private static final String JNI_LIB_NAME = "rtijniroutingservice";
    private static final String DEBUG_TOKEN_CLASS_NAME = "com.lornevex.routingservice.DebugToken";

    static {
        // Loads the same library as RoutingService; whichever class initializes first loads it,
        // and a repeat load in the same class loader does nothing.
        loadLibrary();
    }

    public String cfg_file;
    public String cfg_strings[];
    public String service_name;
    public String application_name;
    /**
     * Both verbosities default to the exceptions level, 1.
     */
    public int service_verbosity = RoutingService.LOG_VERBOSITY_EXCEPTIONS;
    public int dds_verbosity = RoutingService.LOG_VERBOSITY_EXCEPTIONS;
    public int domain_id_base = 0;
    public String transformation_search_path;
    public boolean dont_start_service = false;
    public boolean enable_administration = false;
    public int administration_domain_id = 0;
    public boolean enable_monitoring = false;
    public int monitoring_domain_id = 0;
    public boolean skip_default_files = false;
    public boolean identify_execution = false;
    public boolean use_42e_alignment = false; // (yes/no)
    public String license_file_name;
    private long _nativePointer;

    public RoutingServiceProperty() {
        super();
        _nativePointer = RoutingServiceProperty_new();
    }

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

    private static native long RoutingServiceProperty_new();

    private static native void RoutingServiceProperty_delete(long native_pointer);

    /**
     * An instance method, unlike the others, so the native side receives this object and can read
     * its fields.
     */
    private native void RoutingServiceProperty_to_native(long native_pointer);

    private static native boolean RoutingServiceProperty_check_native(long native_pointer, long other_pointer);

    /**
     * Explicitly delete the native property.
     */
    public void delete() {
        if (_nativePointer != 0) {
            RoutingServiceProperty_delete(_nativePointer);
            _nativePointer = 0;
        }
    }

    /**
     * Package-private: RoutingService calls it when constructing and gets back the synced handle.
     */
    long to_native() {
        RoutingServiceProperty_to_native(_nativePointer);
        return _nativePointer;
    }

    public boolean check_native_internal(long other_pointer) {
        // Syncs the fields first so the comparison sees current values rather than those from the
        // last sync.
        RoutingServiceProperty_to_native(_nativePointer);
        return RoutingServiceProperty_check_native(_nativePointer, other_pointer);
    }
}
