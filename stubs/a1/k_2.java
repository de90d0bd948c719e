// Stand-in for the map and navigation SDK's a1.k_2 (shrunk name): a data type that nothing here reads.
package a1;

public class k_2 {
}
