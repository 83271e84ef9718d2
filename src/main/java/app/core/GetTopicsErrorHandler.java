/*
 * Recovers from a failed topics request by reporting the throwable under a fixed tag, then
 * returning an already-completed result that wraps an empty sequence, so callers receive no topics
 * instead of an error.
 */
package app.core;

public final class GetTopicsErrorHandler implements AsyncTransform {
  public static final GetTopicsErrorHandler INSTANCE = new GetTopicsErrorHandler();

  @Override
  public final futures.FutureResult apply(Object o) {
    Throwable e = (Throwable) o;
    ads.AdServices.INSTANCE.errorReporter.report(
        "GetTopicsApiWithRecordObservationActionHandler", e);
    SequenceIterator emptyIterator = ImmutableLists.EMPTY_ITERATOR;
    ArraySequence empty = ArraySequence.EMPTY;
    return FutureUtils.immediate(new results.TopicsResult(empty));
  }
}
