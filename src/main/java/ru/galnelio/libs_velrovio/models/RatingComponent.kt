/*
 * Describes one option a user can pick in a rating, with an id, a title and an image.
 */
package ru.galnelio.libs_velrovio.models

class RatingComponent(val id: String?, val title: String?, val image: String?) {
    /**
     * The selection flag is left out of equals, hashCode and toString. Two components that differ
     * only in whether they are selected still count as equal.
     */
    var selected: kotlin.Boolean = false
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is RatingComponent) return false
    
        if (id != o.id) return false
        if (title != o.title) return false
        if (image != o.image) return false
    
        return true
    }
    
    override fun hashCode(): kotlin.Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): kotlin.String {
        return "RatingComponent(id=" + id + ", title=" + title + ", image=" + image + ")"
    }
}
