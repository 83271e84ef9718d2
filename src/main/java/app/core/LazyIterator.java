/*
 * Walks a LazyList, first replaying values already in its shared cache, then pulling new ones from
 * the source and appending them to that cache.
 */
package app.core;

import java.util.Iterator;

public final class LazyIterator implements Iterator {
  public int cursor;
  public final LazyList sourceList;

  public LazyIterator(LazyList sourceList) {
    this.sourceList = sourceList;
    this.cursor = 0;
  }

  @Override
  public final boolean hasNext() {
    return cursor < sourceList.cache.size() || sourceList.source.hasNext();
  }

  @Override
  public final Object next() {
    if (cursor < sourceList.cache.size()) {
      return sourceList.cache.get(cursor++);
    }

    sourceList.cache.add(sourceList.source.next());
    // After the append, cursor indexes the new element, so the recursive call returns it through
    // the cache branch.
    return next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
