/*
 * Starts a routing service named by the first argument and creates one entity per remaining
 * TYPE:NAME argument. It prints the configuration before and after deleting the first entity, then
 * stops and releases the service and its property.
 */
import com.lornevex.routingservice.RoutingService;
import com.lornevex.routingservice.RoutingServiceProperty;

/** Runs a routing service with the TYPE:NAME entities given; README.md shows how. */
public class RoutingServiceExample {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: RoutingServiceExample SERVICE TYPE:NAME...");
            System.exit(1);
        }
        RoutingServiceProperty property = new RoutingServiceProperty();
        property.service_name = args[0];
        property.service_verbosity = RoutingService.LOG_VERBOSITY_INFO;
        RoutingService service = new RoutingService(property);
        service.start();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            // With no colon, indexOf gives -1, so the whole argument becomes the name and Math.max
            // keeps the type empty; "route:r1" splits at index 5 into name r1 and type route.
            service.create_entity(args[i].substring(colon + 1), args[i].substring(0, Math.max(colon, 0)));
        }
        System.out.println(service.get_configuration());
        service.delete_entity(args[1].substring(args[1].indexOf(':') + 1));
        System.out.println(service.get_configuration());
        service.stop();
        service.delete();
        property.delete();
    }
}
