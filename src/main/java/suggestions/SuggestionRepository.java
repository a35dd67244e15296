/*
 * Base pairing an entity DAO with a Context, both set by subclasses.
 */
package suggestions;

import android.content.Context;

import db.dao.BaseDao;

import db.model.DbEntity;

public abstract class SuggestionRepository<V extends DbEntity, T extends BaseDao<V>> {
    protected T model;
    protected Context context;
}
