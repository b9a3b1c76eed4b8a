// Stand-in for the custom tab builder of the support library: it holds the toolbar colour.
package n;

public class a_2 {
    public Integer a;
}
