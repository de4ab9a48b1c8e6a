/*
 * Immutable catalog category identified by a numeric id, with a name and an optional parent id
 * that links categories into a tree.
 */
package app.catalog;

import app.support.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final long categoryId;
    public final String name;
    /**
     * Null means no parent; ProductSearch.filter counts a category as a child only when this
     * equals the selected id.
     */
    public final Long parentId;

    public Category(long categoryId, String name, Long parentId) {
        this.categoryId = categoryId;
        this.name = name;
        this.parentId = parentId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        return this.categoryId == category.categoryId && Intrinsics.areEqual(this.name, category.name) && Intrinsics.areEqual(this.parentId, category.parentId);
    }

    @Override
    public final int hashCode() {
        int hash = DataClassSupport.combineHash(this.name, Long.hashCode(this.categoryId) * 31, 31);
        Long parent = this.parentId;
        // parentId is added last with no further multiplier, and a null parent contributes 0.
        return hash + (parent == null ? 0 : parent.hashCode());
    }

    @Override
    public final String toString() {
        return "Categoria(id=" + this.categoryId + ", nombre=" + this.name + ", padre=" + this.parentId + ")";
    }
}
