/*
 * Plain data with public fields and no behaviour; all access goes directly through the fields.
 */
package app.task;

/**
 * A rule of the server config: weight "adboost:network", priority (the highest matching rule
 * wins) and condition (see ConditionMatcher).
 */
public class WeightedRule {

    public String weight;

    public int priority;

    public String condition;
}
