/*
 * Wraps one Realm instance, taken from RealmHelper.getRealm when built with a Context, and routes
 * every save, lookup and delete through it. Synchronous writes run inside executeTransaction on
 * the calling thread, while the async variants hand their work to executeTransactionAsync, whose
 * lambda receives its own background Realm. Single-object lookups return unmanaged copies made
 * with copyFromRealm, so callers can keep them after the Realm closes. Most list queries instead
 * return live RealmResults bound to this instance and its thread. Because every call goes through
 * the null-safe mRealm, a helper built with the no-argument constructor turns writes into no-ops
 * and reads into null.
 */
package com.belvevio.relaxandletgo.domain.database

import android.content.Context
import com.belvevio.relaxandletgo.model.AchievementsModel
import com.belvevio.relaxandletgo.model.AugmentedSkuDetails
import com.belvevio.relaxandletgo.model.Contact
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.model.Tag
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.exceptions.RealmException
import timber.log.Timber

class DBHelper {
    /**
     * Null until the Context constructor runs; every method reaches it through ?., so while it is
     * null, writes do nothing and reads return null.
     */
    var mRealm: Realm? = null
    var context: Context? = null
    constructor()
    /**
     * Stores the context and opens the Realm that every later call on this helper shares; Realm
     * instances are confined to the thread that opened them.
     */
    constructor(context: Context){
        this.context = context
        mRealm = RealmHelper.getRealm(context)
    }

    fun closeRealm() {
        // mRealm is not cleared here, so later calls on this same helper would reach a closed
        // instance.
        mRealm?.close()
    }

    fun saveObjectToDB(mObject: RealmObject?) {
        try {
            if (mObject != null) {
                Timber.d("saveObjectToDB mClass::class.java " + mObject::class.java)
                // copyToRealmOrUpdate inserts the object or replaces the row with the same primary
                // key, so saving one id twice leaves a single row; a failure rolls back the
                // transaction and is only logged below.
                mRealm?.executeTransaction { mRealm?.copyToRealmOrUpdate(mObject) }
            }
        }
        catch (e: Exception) {
            Timber.d("saveObjectToDB Exception " + e.message)
        }
    }

    fun saveObjectToDBAsync(mObject: RealmObject?) {
        try {
            if (mObject != null) {
                Timber.d("saveObjectToDB mClass::class.java " + mObject::class.java)
                // The async transaction runs on a background thread, so it must use its own Realm instance
                mRealm?.executeTransactionAsync { transactionRealm -> transactionRealm?.copyToRealmOrUpdate(mObject) }
            }
        }
        catch (e: Exception) {
            // Only errors raised while scheduling land here; no error callback is passed, so a
            // failure in the background transaction is not reported to the caller.
            Timber.d("saveObjectToDB Exception " + e.message)
        }
    }

    fun saveCurrentUser(realmUser: RealmUserModel?) {
        try {
            mRealm?.executeTransaction {
                // Same upsert as saveObjectToDB, but without the null check or the class log.
                mRealm?.copyToRealmOrUpdate(realmUser)
            }
        } catch (e: java.lang.Exception) {
            Timber.d("setCurrentUser Exception ${e.message}")
        }
    }

    fun getCurrentUser(): RealmUserModel? {
        return try {
            // Whichever RealmUserModel row findFirst returns counts as the current user; if
            // several are stored, no sort decides which one.
            val user: RealmUserModel? = mRealm?.where(RealmUserModel::class.java)?.findFirst()
            if (user != null) {
                mRealm?.copyFromRealm(user)
            } else {
                null
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun removeObjectById(id: Long?, mObject: RealmObject) {
        mRealm?.executeTransaction {
            // Only the class of mObject is used, not its values; the row is matched on a field
            // named "id", and nothing is deleted when no row matches.
            val obj = mRealm?.where(mObject::class.java)?.equalTo("id", id)?.findFirst()
            obj?.deleteFromRealm()
        }
    }

    fun removeTempUser() {
        mRealm?.executeTransaction {
            // Deletes only the user whose id equals the literal "idForTempUser"; all other users
            // remain.
            mRealm?.where(RealmUserModel::class.java)
                ?.equalTo("id", "idForTempUser")?.findFirst()?.deleteFromRealm()
        }
    }

    fun removeSessionById(id: String?) {
        mRealm?.executeTransaction {
            // Sessions are matched on realmId rather than id, mirroring getSessionById.
            val obj = mRealm?.where(Session::class.java)?.equalTo("realmId", id)?.findFirst()
            obj?.deleteFromRealm()
        }
    }

    fun removeObjectByClass(mObject: RealmObject) {
        mRealm?.executeTransaction {
            // Every row of mObject's class is deleted inside one transaction, so either all are
            // removed or, on failure, none are.
            mRealm?.where(mObject::class.java)
                ?.findAll()?.forEach { it?.deleteFromRealm()}
        }
    }

    fun logout() {
        Timber.d("logout")
        // deleteAll clears every class in this Realm, not only user data, and nothing catches a
        // failure here.
        mRealm?.executeTransaction { transactionRealm ->
            transactionRealm.deleteAll()
        } //remove all realm data
    }

    fun getSessionById(id: String?): Session? {
        try {
            Timber.d("getSessionById realmId $id")
            val session = mRealm?.where(Session::class.java)?.equalTo("realmId", id)?.findFirst()
            if (session != null) {
                return mRealm?.copyFromRealm(session)
            }
        } catch (e: Exception) {
            Timber.d("getSessionById Exception ${e.message}")
        }
        return null
    }

    fun getSessionPackByName(name: String?): SessionPack? {
        try {
            Timber.d("getSessionPackByName name $name")
            // equalTo on strings is case-sensitive by default, so "Sleep" and "sleep" find
            // different packs.
            val sesPack = mRealm?.where(SessionPack::class.java)?.equalTo("name", name)?.findFirst()
            if (sesPack != null) {
                return mRealm?.copyFromRealm(sesPack)
            }
        } catch (e: Exception){
            Timber.d("getSessionPackByName Exception ${e.message}")
        }
        return null
    }

    fun getAugmentedSkuDetailsById(id: String?): AugmentedSkuDetails? {
        try {
            // The id argument is compared with the sku field, not with an id or realmId field.
            val obj = mRealm?.where(AugmentedSkuDetails::class.java)?.equalTo("sku", id)?.findFirst()
            if (obj != null) {
                return mRealm?.copyFromRealm(obj)
            }
        } catch (e: java.lang.Exception) {
            Timber.d("getObjectById Exception " + e.message)
        }
        return null
    }

    /**
     * The object whose realmId equals id.
     */
    fun <T : RealmObject> getById(id: String?, clazz : Class<out T>) : T? {
        // No try/catch wraps this lookup, so a Realm error, such as clazz lacking a realmId field,
        // propagates to the caller instead of yielding null.
        Timber.d("getObjectById of class: '${clazz}' by id: '${id}'")
        return mRealm?.where(clazz)?.equalTo("realmId", id)?.findFirst()?.let { mRealm?.copyFromRealm(it) }
    }

    fun <T : RealmObject> getByField(field: String, value: String?, clazz : Class<out T>) : T? {
        Timber.d("getObjectByField of class: '${clazz}' by field: '${field}' with value: '${value}'")
        try {
            // contains matches substrings, so the value "abc" also finds a field holding "xabcx";
            // the first match returned by findFirst wins.
            val obj = mRealm?.where(clazz)?.contains(field, value)?.findFirst()
            if (obj != null) {
                return mRealm?.copyFromRealm(obj)
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e,  "getObjectByField Exception " + e.message)
        }
        return null
    }

    fun getCurrentContact(): Contact? {
        try {
            // The first Contact row is treated as the current one, in the same way as
            // getCurrentUser.
            val currentContact = mRealm?.where(Contact::class.java)?.findFirst()
            if (currentContact != null) {
                return mRealm?.copyFromRealm(currentContact)
            }
        } catch (e: Exception) {
            Timber.d("getCurrentContact Exception ${e.message}")
        }
        return null
    }

    fun getTagByName(name : String?): Tag? {
        try {
            // Tags are matched on their "tag" field.
            val tag = mRealm?.where(Tag::class.java)?.equalTo("tag", name)?.findFirst()
            if (tag != null) {
                return mRealm?.copyFromRealm(tag)
            }
        } catch (e: Exception) {
            Timber.d("getCurrentContact Exception ${e.message}")
        }
        return null
    }

    fun getObjectByField(field: String?, value: String?, mClass: RealmObject): RealmObject? {
        Timber.d("getObjectByField mClass::class.java " + mClass::class.java)
        Timber.d("field $field")
        Timber.d("value $value")
        try {
            // Field names are plain strings that Realm checks only at run time; an unknown field
            // throws, lands in the catch and yields null.
            val obj = mRealm?.where(mClass::class.java)?.equalTo(field, value)?.findFirst()
            if (obj != null) {
                return mRealm?.copyFromRealm(obj)
            }
        } catch (e: java.lang.Exception) {
            Timber.d("getObjectById Exception " + e.message)
        }
        return null
    }

    fun getObjectListByClass(mClass: RealmObject): RealmResults<RealmObject>? {
        Timber.d("getObjectListByClass mClass::class.java " + mClass::class.java)
        try {
            // The as? cast yields null rather than throwing when it does not apply; on success the
            // results stay live and tied to mRealm's thread.
            val res = mRealm?.where(mClass::class.java)?.findAll() as? RealmResults<RealmObject>
            if (res != null) {
                return res
            }
        } catch (e: java.lang.Exception) {
            Timber.d("getObjectListByClassForCacheList Exception ${e.message}")
        }
        return null
    }

    fun getObjectListByClassAsync(mClass: RealmObject, onSuccess: ((ArrayList<RealmObject>) -> Unit)?) {
        Timber.d("getObjectListByClass mClass::class.java " + mClass::class.java)
        val unmanagedList : ArrayList<RealmObject> = arrayListOf()
        // The query runs in the background Realm, and each hit is copied out so that it stays
        // valid after that Realm closes; unmanagedList is handed to onSuccess only after the
        // transaction commits.
        mRealm?.executeTransactionAsync({ transactionRealm ->
            transactionRealm.where(mClass::class.java).findAll()?.forEach {
                unmanagedList.add(transactionRealm.copyFromRealm(it))
            }
        }, {
            Timber.d("onSuccess")
            onSuccess?.invoke(unmanagedList)
        }) { error -> Timber.d("saveArrayToDBAsync OnError ${error?.message}") }
    }

    fun getSuggestibilitySessions(): RealmResults<Session>? {
        try {
            mRealm?.also {
                // The return inside also leaves the whole function, so the final null is reached
                // only when mRealm is null or the query throws.
                return it.where(Session::class.java)?.equalTo("isSuggestibilityTest", true)?.findAll()
            }
        } catch (e: Exception) { }
        return null
    }

    fun getAchievements(): RealmResults<AchievementsModel>? {
        try {
            mRealm?.also {
                // Returns live results for every AchievementsModel row; any exception is swallowed
                // and yields null.
                return it.where(AchievementsModel::class.java)?.findAll()
            }
        } catch (e: Exception) { }
        return null
    }

    fun saveArrayToDBAsync(list: List<*>?, onSuccess: (() -> Unit)?) {
        // A null list returns at once, but an empty list still opens an async transaction and then
        // calls onSuccess.
        if (list == null) return

        try {
            if (list.isNotEmpty()) {
                // The !! throws if the first element is null, which jumps to the generic catch
                // before any write is scheduled.
                Timber.d("saveArrayToDBAsync mClass::class.java ${list[0]!!::class.java} list.size ${list.size}")
            }
            mRealm?.executeTransactionAsync({ transactionRealm ->
                for (obj in list) {
                    // Every element must be a RealmObject; a failed cast aborts the whole
                    // background transaction, rolls back all elements and goes to the error
                    // callback rather than to the catches below.
                    transactionRealm.copyToRealmOrUpdate(obj as RealmObject)
                }
            }, {
                Timber.d("onSuccess")
                onSuccess?.invoke()
            }) { error -> Timber.d("saveArrayToDBAsync OnError ${error?.message}") }
        } catch (e: RealmException) {
            // Reached only for errors raised before or while scheduling, never for errors inside
            // the background transaction.
            Timber.d("saveArrayToDBAsync realmException ${e.message}")
        } catch (e: Exception) {
            Timber.d("saveArrayToDBAsync Exception ${e.message}")
        }
    }

    fun saveArrayToDB(list: List<*>?) {
        if (list == null) return

        try {
            if (list.isNotEmpty()) {
                Timber.d("saveArrayToDB mClass::class.java ${list[0]!!::class.java} list.size ${list.size}")
            }
            // All elements are written in one transaction, so one bad element rolls back the
            // entire list.
            mRealm?.executeTransaction {
                for (obj in list) {
                    mRealm?.copyToRealmOrUpdate(obj as RealmObject)
                }
            }
        } catch (e: RealmException) {
            Timber.d("saveArrayToDB realmException ${e.message}")
        } catch (e: Exception) {
            Timber.d("saveArrayToDB Exception ${e.message}")
        }
    }

    fun getObjectListByClassAndField(mClass: RealmObject, field: String, value: String?): List<RealmObject?>? {
        return try {
            // Returns live results on mRealm's thread without copying them, unlike the
            // single-object getters.
            mRealm?.where(mClass::class.java)?.equalTo(field, value)?.findAll()
        } catch (e: java.lang.Exception) {
            Timber.d("getObjectListByClassAndField realmException " + e.message)
            null
        }
    }

    /**
     * Boolean overload for flag fields; unlike the String version, it drops errors without logging
     * them.
     */
    fun getObjectListByClassAndField(mClass: RealmObject, field: String, value: Boolean?): List<RealmObject?>? {
        return try {
            mRealm?.where(mClass::class.java)?.equalTo(field, value)?.findAll()
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun removeAllOldSessions(onSuccess: (() -> Unit)? = null) {
        // Only sessions whose isNewSessionType is false are deleted. Errors are logged, and
        // onSuccess runs only after a successful commit.
        mRealm?.executeTransactionAsync({
            // The query uses the background Realm passed to the lambda, not mRealm, because the
            // transaction runs on another thread.
            it.where(Session::class.java)
                ?.equalTo("isNewSessionType", false)
                ?.findAll()
                ?.forEach { s -> s?.deleteFromRealm() }
        }, {
            onSuccess?.invoke()
        }) { e -> Timber.e(e, "removeAllOldSessions Exception ${e.message}") }
    }

    companion object {
        const val LOG_TAG = "DBHelper"
    }
}
