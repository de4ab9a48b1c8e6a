/*
 * Checks the catalogue rules against a fixed set of four categories and four products. Each filter
 * test goes through ids, which runs ProductSearch.filter and keeps only the ids, in result order.
 * The expected lists therefore check order as well as membership.
 */
package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** The catalogue rules: search, filters, sort orders, prices, server answers and photo digests. */
public class CatalogModelTest {
    /**
     * Builds a product whose in-stock sizes equal its sizes and whose stock is 3 when available
     * and 0 otherwise. It has an empty description and no images or variants.
     */
    static Product product(long id, String name, Double price, Double promo, List<Long> categories, List<String> sizes, List<String> colors, boolean available) {
        return new Product(id, name, "", "https://tienda.example/p/" + id, Collections.emptyList(), price, promo, categories,
                sizes, sizes, colors, new ArrayList<>(), available ? 3 : 0, available, null);
    }

    /**
     * Ropa is a root, Remeras its child and Manga corta a grandchild; Accesorios is a second root.
     */
    final ArrayList<Category> categories = new ArrayList<>(Arrays.asList(
            new Category(1, "Ropa", null), new Category(2, "Remeras", 1L), new Category(3, "Manga corta", 2L), new Category(4, "Accesorios", null)));
    /**
     * Buzo Canguro has no price and no stock. Products 11 and 13 are the only ones with a promo
     * below their price.
     */
    final ArrayList<Product> products = new ArrayList<>(Arrays.asList(
            product(10, "Remera Básica", 5000.0, null, List.of(2L), List.of("M", "L"), List.of("Blanco"), true),
            product(11, "Camión de juguete", 9000.0, 7000.0, List.of(4L), List.of(), List.of("Rojo"), true),
            product(12, "Buzo Canguro", null, null, List.of(1L), List.of("S"), List.of("Azul marino"), false),
            product(13, "Remera Estampada", 6000.0, 4500.0, List.of(3L), List.of("XL"), List.of("Negro"), true)));

    List<Long> ids(ProductFilter filter) {
        List<Long> ids = new ArrayList<>();
        for (Object p : ProductSearch.filter(products, filter, categories)) {
            ids.add(((Product) p).id);
        }
        return ids;
    }

    ProductFilter text(String query) {
        return new ProductFilter(query, null, Set.of(), false, false, SortOrder.NUEVOS);
    }

    @Test
    public void searchIgnoresAccentsAndCaseNeedsEveryWordAndMatchesSubstrings() {
        assertEquals(List.of(11L), ids(text("CAMION")));
        assertEquals(List.of(11L), ids(text("  camión   ROJO ")));
        // rem matches inside the names of both remeras.
        assertEquals(List.of(10L, 13L), ids(text("rem")));
        assertEquals(List.of(12L), ids(text("marino")));
        assertEquals(List.of(13L), ids(text("remera xl")));
        // Every word must match, and no product is both a remera and azul.
        assertEquals(List.of(), ids(text("remera azul")));
        // An empty query keeps all four, here in id order.
        assertEquals(List.of(10L, 11L, 12L, 13L), ids(text("")));
    }

    @Test
    public void categoryTakesItsDirectChildrenButNotGrandchildren() {
        // Category 1 takes 12 directly and 10 through its child 2, but not 13, which sits in
        // grandchild 3.
        assertEquals(List.of(10L, 12L), ids(new ProductFilter("", 1L, Set.of(), false, false, SortOrder.NUEVOS)));
        // Category 2 takes 10 and also 13, from its child 3.
        assertEquals(List.of(10L, 13L), ids(new ProductFilter("", 2L, Set.of(), false, false, SortOrder.NUEVOS)));
        assertEquals(List.of(11L), ids(new ProductFilter("", 4L, Set.of(), false, false, SortOrder.NUEVOS)));
    }

    @Test
    public void sizesStockAndPromoFilters() {
        // A product matches when it has any chosen size: S brings 12 and M brings 10.
        assertEquals(List.of(10L, 12L), ids(new ProductFilter("", null, Set.of("S", "M"), false, false, SortOrder.NUEVOS)));
        // The stock filter drops only 12, whose stock is 0.
        assertEquals(List.of(10L, 11L, 13L), ids(new ProductFilter("", null, Set.of(), true, false, SortOrder.NUEVOS)));
        assertEquals(List.of(11L, 13L), ids(new ProductFilter("", null, Set.of(), false, true, SortOrder.NUEVOS)));
        // All filters combine: 13 is the only product with XL or S, stock and a promo.
        assertEquals(List.of(13L), ids(new ProductFilter("", null, Set.of("XL", "S"), true, true, SortOrder.NUEVOS)));
    }

    @Test
    public void eachSortOrderPutsMissingPricesLast() {
        // Ascending order uses the current price, the promo when lower: 13 at 4500, 10 at 5000, 11
        // at 7000, then 12 with no price.
        assertEquals(List.of(13L, 10L, 11L, 12L), ids(new ProductFilter("", null, Set.of(), false, false, SortOrder.PRECIO_MENOR)));
        // Descending gives 11 at 7000, 10 at 5000 and 13 at 4500, with 12 still last.
        assertEquals(List.of(11L, 10L, 13L, 12L), ids(new ProductFilter("", null, Set.of(), false, false, SortOrder.PRECIO_MAYOR)));
        // Names compare with accents and case set aside: Buzo, Camión, Remera Básica, Remera
        // Estampada.
        assertEquals(List.of(12L, 11L, 10L, 13L), ids(new ProductFilter("", null, Set.of(), false, false, SortOrder.NOMBRE)));
    }

    @Test
    public void pricesAndDiscount() {
        // Rounded to whole units with dots between thousands: 1234567.8 becomes 1.234.568.
        assertEquals("$1.234.568", PriceFormat.formatPrice(1234567.8));
        assertEquals("Consultar", PriceFormat.formatPrice(null));
        Product promo = products.get(1);
        assertTrue(promo.hasDiscount());
        // (9000 − 7000) / 9000 is 22.2 %, reported as 22.
        assertEquals(Integer.valueOf(22), promo.discountPercent());
        assertEquals(Double.valueOf(7000.0), promo.currentPrice());
        // A promo above the price is not a discount, yet the current price is still the promo,
        // 120.
        Product higherPromo = product(20, "x", 100.0, 120.0, List.of(), List.of(), List.of(), true);
        assertFalse(higherPromo.hasDiscount());
        assertNull(higherPromo.discountPercent());
        assertEquals(Double.valueOf(120.0), higherPromo.currentPrice());
    }

    @Test
    public void serverAnswers() {
        assertTrue(new ApiResponse(204, "", null).isSuccess());
        // 304 is not success, which is why CatalogRepository handles it before its success check.
        assertFalse(new ApiResponse(304, "", "e1").isSuccess());
        assertEquals("Sin conexión", new ApiResponse(0, "", null).errorMessage());
        assertEquals("Error 503", new ApiResponse(503, "<html>", null).errorMessage());
        // A JSON error field becomes the message. A body that is not JSON falls back to Error and
        // the code.
        assertEquals("alias demasiado largo", new ApiResponse(400, "{\"error\":\"alias demasiado largo\"}", null).errorMessage());
    }

    @Test
    public void shopUrls() {
        assertTrue(ShopUrls.isShopUrl("https://tienda.example/p/10"));
        assertTrue(ShopUrls.isShopUrl("https://www.tienda.example/"));
        // Only https counts, for the bare host or www, and not a host that merely begins with the
        // shop's name.
        assertFalse(ShopUrls.isShopUrl("http://tienda.example/p/10"));
        assertFalse(ShopUrls.isShopUrl("https://tienda.example.evil.com/"));
        assertFalse(ShopUrls.isShopUrl(null));
    }

    @Test
    public void selectedPhotoDigestIsComputedOnceFromItsBytes() {
        SelectedPhoto photo = new SelectedPhoto("content://fotos/1", "a.jpg", "image/jpeg", "abc".getBytes(StandardCharsets.US_ASCII));
        Object digest = photo.sha256.getValue();
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest);
        // Reference equality shows the second read returns the same String, so the digest is
        // computed once.
        assertTrue(digest == photo.sha256.getValue());
    }
}
