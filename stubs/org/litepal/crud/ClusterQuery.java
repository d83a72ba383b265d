// Stand-in for LitePal (not served): ClusterQuery, the chain after DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] conditions;
    private String order, limit, offset;

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, order, offset == null ? limit : offset + "," + (limit == null ? "-1" : limit));
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, conditions, order, offset == null ? "1" : offset + ",1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return find(modelClass).size();
    }
}
