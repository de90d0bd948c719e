// Stand-in for the map and navigation SDK's a1.o_2 (shrunk name): a data type that nothing here reads.
package a1;

public class o_2 {
}
