// Stand-in for the mobile_scanner plugin's AlreadyStartedException: the scanner was already started.
package scanner;

public class AlreadyStartedException extends Exception {
}
