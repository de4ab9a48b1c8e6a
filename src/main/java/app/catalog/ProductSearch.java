/*
 * Filters and sorts a product list by a ProductFilter, matching text without regard to case or
 * accents. filter first expands the chosen category into a set of ids. It then keeps each product
 * that passes the text, category, size, stock and promotion tests in turn, and finally orders the
 * survivors by the filter's sort order using SortComparator. normalize folds both the query words
 * and the product text, and SortComparator reuses it for name sorting.
 */
package app.catalog;


import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class ProductSearch {
    /**
     * Size labels in ascending order, including both the XXXL and 3XL spellings.
     */
    public static final List sizes = ArraysKt.toList(new String[]{"XXS", "XS", "S", "M", "L", "XL", "XXL", "XXXL", "3XL", "4XL", "5XL"});

    public static List filter(ArrayList products, ProductFilter filter, ArrayList categories) {
        Set wantedSizes = filter.sizes;
        Number categoryId = filter.categoryId;
        LinkedHashSet categoryIds;
        // Grandchildren are not expanded, so a product filed only under a grandchild of the chosen
        // category is dropped.
        if (categoryId != null) {
            // The chosen category plus its direct children
            long longValue = categoryId.longValue();
            Set selected = Collections.singleton(longValue);
            Intrinsics.checkNotNullExpressionValue(selected, "singleton(...)");
            ArrayList children = new ArrayList<>();
            int count = categories.size();
            int index = 0;
            while (index < count) {
                Object item = categories.get(index);
                index++;
                Long parentId = ((Category) item).parentId;
                if (parentId == null || parentId.longValue() != longValue) {
                    continue;
                }
                children.add(item);
            }
            ArrayList childIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
            int childCount = children.size();
            int childIndex = 0;
            while (childIndex < childCount) {
                Object item = children.get(childIndex);
                childIndex++;
                childIds.add(Long.valueOf(((Category) item).categoryId));
            }
            int idCount = childIds.size();
            // The set is sized for the selected id plus every child id and keeps insertion order;
            // duplicate ids collapse into one entry.
            int capacity = MapsKt.mapCapacity(selected.size() + idCount);
            categoryIds = new LinkedHashSet<>(capacity);
            categoryIds.addAll(selected);
            CollectionsKt.toCollection(childIds, categoryIds);
        } else {
            categoryIds = null;
        }
        ArrayList result = new ArrayList<>();
        int size = products.size();
        int i = 0;
        nextProduct:
        while (i < size) {
            Object item = products.get(i);
            i++;
            Product product = (Product) item;
            String text = filter.text;
            Intrinsics.checkNotNullParameter(product, "p");
            Intrinsics.checkNotNullParameter(text, "texto");
            // A query with no whitespace becomes a one-element list, so an empty query yields a
            // single empty piece. The length check below removes it, leaving no words and no text
            // condition.
            String query = normalize(text);
            Pattern pattern = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Intrinsics.checkNotNullParameter(query, "input");
            Matcher matcher = pattern.matcher(query);
            Iterable parts;
            if (!matcher.find()) {
                parts = CollectionsKt.listOf(query.toString());
            } else {
                ArrayList split = new ArrayList<>(10);
                int from = 0;
                do {
                    // Each whitespace match ends a piece; the text after the last run is added
                    // after the loop.
                    split.add(query.subSequence(from, matcher.start()).toString());
                    from = matcher.end();
                } while (matcher.find());
                split.add(query.subSequence(from, query.length()).toString());
                parts = split;
            }
            ArrayList words = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    words.add(part);
                }
            }
            // Every query word must appear in the product's searchable text
            if (!words.isEmpty()) {
                // Matching is by substring, so the word rem matches a product named Remera, and a
                // word may also be satisfied by a color or size label.
                String haystack = normalize(product.name + " " + CollectionsKt.joinToString((Collection) product.colors, " ", "", "", -1, "...", null) + " "
                        + CollectionsKt.joinToString((Collection) product.sizes, " ", "", "", -1, "...", null));
                if (!words.isEmpty()) {
                    int wordCount = words.size();
                    int wordIndex = 0;
                    while (wordIndex < wordCount) {
                        Object word = words.get(wordIndex);
                        wordIndex++;
                        if (!StringsKt.contains(haystack, (String) word, false)) {
                            continue nextProduct;
                        }
                    }
                }
            }
            // A product must list at least one category in categoryIds; one with no categories
            // fails whenever a category is selected.
            if (categoryIds != null) {
                Object productCategories = product.categories;
                if (((Collection) productCategories).isEmpty()) {
                    continue;
                }
                Iterator iterator = ((Iterable) productCategories).iterator();
                do {
                    if (!iterator.hasNext()) {
                        continue nextProduct;
                    }
                } while (!categoryIds.contains(((Number) iterator.next()).longValue()));
            }
            // The same any-match rule applies to sizes: one wanted size among the product's sizes
            // is enough, and an empty wanted set skips the test.
            if (!wantedSizes.isEmpty()) {
                Object productSizes = product.sizes;
                if (((Collection) productSizes).isEmpty()) {
                    continue;
                }
                Iterator iterator = ((Iterable) productSizes).iterator();
                do {
                    if (!iterator.hasNext()) {
                        continue nextProduct;
                    }
                } while (!wantedSizes.contains((String) iterator.next()));
            }
            // onlyInStock checks product.available and onlyPromo checks hasDiscount; a flag that
            // is off skips its test.
            if (filter.onlyInStock && !product.available || filter.onlyPromo && !product.hasDiscount()) {
                continue;
            }
            result.add(item);
        }
        // Ordinals follow SortOrder's declaration order: 0 NUEVOS keeps the incoming product
        // order, 1 PRECIO_MENOR uses comparator kind 0, 2 PRECIO_MAYOR kind 2 and 3 NOMBRE kind 1.
        // Reordering the enum constants would change which sort each choice gets.
        int ordinal = filter.order.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return CollectionsKt.sortedWith(result, new SortComparator(1));
                }
                return CollectionsKt.sortedWith(result, new SortComparator(2));
            }
            return CollectionsKt.sortedWith(result, new SortComparator(0));
        }
        return result;
    }

    /**
     * Lowercases with the root locale, then decomposes to NFD so accents become separate combining
     * marks. Those marks are stripped and the result trimmed, so " Campeón " becomes campeon.
     */
    public static final String normalize(String text) {
        Intrinsics.checkNotNullParameter(text, "s");
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String lowerCase = text.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String normalized = Normalizer.normalize(lowerCase, Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(normalized, "normalize(...)");
        Pattern marks = Pattern.compile("\\p{M}+");
        Intrinsics.checkNotNullExpressionValue(marks, "compile(...)");
        String withoutMarks = marks.matcher(normalized).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(withoutMarks, "replaceAll(...)");
        return StringsKt.trim(withoutMarks).toString();
    }
}
