// Stand-in for LitePal (not served): ClusterQuery, the chain after DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] conditions;
    private String order;

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, order);
    }
}
