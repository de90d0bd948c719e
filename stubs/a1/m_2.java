// Stand-in for the map and navigation SDK's a1.m_2 (shrunk name): a data type that nothing here reads.
package a1;

public class m_2 {
}
