// Stand-in for datatransport's Priority.
package levels;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
