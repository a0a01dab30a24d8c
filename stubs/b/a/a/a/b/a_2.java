// Stand-in for Play services' connection result, handed to a client's connection-failed listener.
package b.a.a.a.b;

public class a_2 {
}
