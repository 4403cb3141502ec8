/*
 * Sorts TaskBeans by descending weight by comparing the second weight to the first; each raw
 * argument is cast to TaskBean.
 */
package app.task;

import java.util.Comparator;

final class WeightComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareWeight((TaskBean) o1, (TaskBean) o2);
    }

    public int compareWeight(TaskBean task1, TaskBean task2) {
        Integer w1 = task1.getWeight();
        Integer w2 = task2.getWeight();
        int compare = w2.compareTo(w1);
        return compare;
    }
}
