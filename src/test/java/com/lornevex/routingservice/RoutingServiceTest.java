/*
 * JUnit tests for the routing service and its property. Native copies of a property compare equal
 * only while every field matches, and entities appear in the configuration XML in creation order
 * until deleted. Null or empty names, duplicate entities, unknown entities, a second start and use
 * after delete each raise a retcode exception.
 */
package com.lornevex.routingservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lornevex.routingservice.infrastructure.RS_RETCODE_BAD_PARAMETER;
import com.lornevex.routingservice.infrastructure.RS_RETCODE_ERROR;
import org.junit.Test;

public class RoutingServiceTest {
    private static RoutingService service(String name) {
        RoutingServiceProperty property = new RoutingServiceProperty();
        property.service_name = name;
        // The finally releases the property even when the constructor throws, as it does for a
        // null name; the tests below keep using the returned service after its property is
        // deleted.
        try {
            return new RoutingService(property);
        } finally {
            property.delete();
        }
    }

    @Test
    public void property_native_copies_compare_field_by_field() {
        RoutingServiceProperty first = new RoutingServiceProperty(), second = new RoutingServiceProperty();
        for (RoutingServiceProperty property : new RoutingServiceProperty[] {first, second}) {
            property.service_name = "Relay";
            property.cfg_strings = new String[] {"<a/>", "<b/>"};
        }
        assertTrue(first.check_native_internal(second.to_native()));
        // Changing one cfg_strings element is enough to break equality, and restoring it before
        // the next change leaves domain_id_base as the only difference.
        second.cfg_strings[1] = "<c/>";
        assertFalse(first.check_native_internal(second.to_native()));
        second.cfg_strings[1] = "<b/>";
        second.domain_id_base = 8;
        assertFalse(first.check_native_internal(second.to_native()));
        first.delete();
        second.delete();
    }

    @Test
    public void entities_are_created_listed_and_deleted() {
        RoutingService service = service("Relay");
        service.start();
        service.create_entity("s1", "session");
        service.create_entity("r1", "route");
        // Entities are listed in creation order, each as an element named after its type with a
        // name attribute.
        assertEquals("<routing_service name=\"Relay\"><session name=\"s1\"/><route name=\"r1\"/></routing_service>",
                service.get_configuration());
        service.delete_entity("s1");
        assertEquals("<routing_service name=\"Relay\"><route name=\"r1\"/></routing_service>",
                service.get_configuration());
        service.stop();
        service.delete();
    }

    @Test
    public void bad_calls_throw() {
        assertThrows(RS_RETCODE_BAD_PARAMETER.class, () -> service(null));
        RoutingService service = service("Relay");
        assertThrows(RS_RETCODE_BAD_PARAMETER.class, () -> service.create_entity("", "route"));
        service.create_entity("r1", "route");
        assertThrows(RS_RETCODE_ERROR.class, () -> service.create_entity("r1", "route"));
        assertThrows(RS_RETCODE_ERROR.class, () -> service.delete_entity("r2"));
        service.start();
        assertThrows(RS_RETCODE_ERROR.class, service::start);
        // A second delete does not throw, but starting a deleted service reports a bad parameter
        // rather than a general error.
        service.delete();
        service.delete();
        assertThrows(RS_RETCODE_BAD_PARAMETER.class, service::start);
    }
}
