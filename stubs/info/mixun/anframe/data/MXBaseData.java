// Stand-in for the maker's anframe framework (not served by any registry): base of the data objects.
package info.mixun.anframe.data;

public class MXBaseData {
}
