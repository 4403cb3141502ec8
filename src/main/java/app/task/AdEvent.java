package app.task;

/**
 * An own (adboost) ad, as its listener is told about it.
 */
public interface AdEvent {
}
