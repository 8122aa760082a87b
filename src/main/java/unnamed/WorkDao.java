/*
 * Empty Room DAO interface that declares no queries.
 */
package unnamed;

import androidx.room.Dao;

@Dao
public interface WorkDao {}
