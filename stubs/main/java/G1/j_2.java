// Stand-in for datatransport's TransportContext: names the backend an upload goes to.
package G1;

public class j_2 {
}
