/*
 * Converts the nullable server record into the Stuff and StuffPreview models, turning missing text
 * into empty strings, missing counts and sizes into 0, and integer flags into booleans. A Stuff
 * can also become a preview, with its author and case fields left blank.
 */
package cn.com.fentara.magazine.modul.stuffs.model

/**
 * picId is forced non-null, so a record without picId throws a NullPointerException. Stuff takes
 * its title from stuffTitle, not title, and a flag counts as true only when it equals 1, so 0, 2
 * and null all give false.
 */
fun StuffApiModel.toStuff(): Stuff {
    return Stuff(
        picId = picId!!,
        pic = pic ?: "",
        width = width ?: 0,
        height = height ?: 0,
        isAgree = isAgree == 1,
        agreeCount = agreeCount ?: 0,
        isCollect = isCollect == 1,
        collectionCount = collectionCount ?: 0,
        products = (product ?: emptyList()).toStuffProducts(),
        collectionTime = collectionTime,
        title = stuffTitle ?: "",
        text = text ?: ""
    )
}

/**
 * Applies the same defaults and picId rule as toStuff, but reads title, caseId and the author
 * fields; caseId and authorId stay nullable.
 */
fun StuffApiModel.toStuffPreview(): StuffPreview {
    return StuffPreview(
        picId = picId!!,
        pic = pic ?: "",
        width = width ?: 0,
        height = height ?: 0,
        isAgree = isAgree == 1,
        agreeCount = agreeCount ?: 0,
        isCollect = isCollect == 1,
        collectionCount = collectionCount ?: 0,
        products = (product ?: emptyList()).toStuffProducts(),
        caseId = caseId,
        title = title ?: "",
        authorId = authorId,
        avatarUrl = avatarUrl ?: "",
        avatarName = avatarName ?: "",
        isFocus = isFocus == 1,
    )
}

/**
 * Keeps list order and gives one preview per item.
 */
fun List<Stuff>.toStuffPreviews(): List<StuffPreview> {
    return map { it.toStuffPreview() }
}

/**
 * Stuff carries no author or case data, so caseId and authorId become null, the text fields empty
 * and isFocus false.
 */
fun Stuff.toStuffPreview(): StuffPreview {
    return StuffPreview(
        picId = picId,
        pic = pic,
        width = width,
        height = height,
        products = products,
        isAgree = isAgree,
        isCollect = isCollect,
        agreeCount = agreeCount,
        collectionCount = collectionCount,
        caseId = null,
        title = "",
        authorId = null,
        avatarUrl = "",
        avatarName = "",
        isFocus = false,
    )
}
