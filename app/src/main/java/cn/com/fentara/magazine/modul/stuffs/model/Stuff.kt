/*
 * Stuff is a Room entity for the "stuffs" table that also supports kotlinx serialization and
 * Android Parcelable. Its parcel form is written by hand, so writeToParcel and createFromParcel
 * must handle the same fields in the same order. A mismatch would shift every later read. Products
 * are stored as a count followed by each StuffProduct's own parcel data, which
 * StuffProduct.CREATOR reads back.
 */
package cn.com.fentara.magazine.modul.stuffs.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "stuffs")
data class Stuff(
    @PrimaryKey val picId: Int,
    val pic: String,
    val width: Int,
    val height: Int,
    var isAgree: Boolean,
    var agreeCount: Int,
    var isCollect: Boolean,
    var collectionCount: Int,
    val products: List<StuffProduct>,
    val collectionTime: Long?,
    val title: String,
    val text: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(picId)
            writeString(pic)
            writeInt(width)
            writeInt(height)
            // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero value as true.
            writeInt(if (isAgree) 1 else 0)
            writeInt(agreeCount)
            writeInt(if (isCollect) 1 else 0)
            writeInt(collectionCount)
            // The size prefix tells the reader how many products follow, so two products are
            // written as 2 and then each product's fields.
            writeInt(products.size)
            for (p in products) {
                p.writeToParcel(this, flags)
            }
            // A leading flag marks whether a collection time follows
            if (collectionTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(collectionTime)
            }
            writeString(title)
            writeString(text)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Stuff> {
                override fun createFromParcel(source: Parcel?): Stuff {
                    // Fields are read in the exact order they were written. A null source, or a
                    // null string from readString, fails here through !!.
                    val picId = source!!.readInt()
                    val pic = source.readString()!!
                    val width = source.readInt()
                    val height = source.readInt()
                    val isAgree = source.readInt() != 0
                    val agreeCount = source.readInt()
                    val isCollect = source.readInt() != 0
                    val collectionCount = source.readInt()
                    // List calls the creator once per index in turn, so each call reads the next
                    // product from the parcel.
                    val products = List(source.readInt()) {
                        StuffProduct.CREATOR.createFromParcel(source)
                    }
                    // The long is read only when the flag is nonzero, which matches the branch in
                    // writeToParcel.
                    val collectionTime = if (source.readInt() == 0) null else source.readLong()
                    val title = source.readString()!!
                    val text = source.readString()!!
                    return Stuff(
                        picId,
                        pic,
                        width,
                        height,
                        isAgree,
                        agreeCount,
                        isCollect,
                        collectionCount,
                        products,
                        collectionTime,
                        title,
                        text
                    )
                }

                override fun newArray(size: Int): Array<Stuff?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
