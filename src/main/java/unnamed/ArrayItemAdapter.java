/*
 * Gives indexed and sized access to a CompactArray, compacting it first when it holds garbage so
 * indexes are dense.
 */
package unnamed;

public final class ArrayItemAdapter implements IndexedAccessor<CompactArray<ArrayItem>, ArrayItem> {
  public Object get(Object source, int index) {
    CompactArray array = (CompactArray)source;
    if (array.hasGarbage)
      array.compact(); 
    return array.values[index];
  }
  
  public int size(Object source) {
    return ((CompactArray)source).size();
  }
}
