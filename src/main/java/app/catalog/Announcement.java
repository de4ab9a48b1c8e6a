/*
 * Immutable value holder for an announcement's five text fields, with equality, hashing and a
 * readable string built from all five. Two instances are equal exactly when every field matches,
 * and a null field equals only another null.
 */
package app.catalog;

import app.support.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

public final class Announcement {
    public final String body;
    public final String id;
    public final String title;
    public final String type;
    public final String url;

    public Announcement(String id, String title, String body, String url, String type) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.url = url;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Announcement)) {
            return false;
        }
        Announcement announcement = (Announcement) obj;
        if (!Intrinsics.areEqual(this.id, announcement.id) || !Intrinsics.areEqual(this.title, announcement.title) || !Intrinsics.areEqual(this.body, announcement.body) || !Intrinsics.areEqual(this.url, announcement.url) || !Intrinsics.areEqual(this.type, announcement.type)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, title, body, url and type in that order with multiplier 31. id and type are
        // dereferenced directly, so hashCode needs them non-null, while a null url contributes 0.
        int hash = DataClassSupport.combineHash(this.body, DataClassSupport.combineHash(this.title, this.id.hashCode() * 31, 31), 31);
        String url = this.url;
        return this.type.hashCode() + ((hash + (url == null ? 0 : url.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // The printed labels are Spanish and start with Aviso, so they differ from the Java field
        // names.
        StringBuilder sb = new StringBuilder("Aviso(id=");
        sb.append(this.id);
        sb.append(", titulo=");
        sb.append(this.title);
        sb.append(", cuerpo=");
        sb.append(this.body);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", tipo=");
        return DataClassSupport.appendAndBuild(sb, this.type, ")");
    }
}
