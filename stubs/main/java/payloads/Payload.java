// Stand-in for a library payload event.
package payloads;

public class Payload {
}
