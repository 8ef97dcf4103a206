package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

/**
 * 兑换的书本总数和人数
 *
 */
public class ExchangeTotal {

    /**
     * Gson maps these keys. An absent key leaves 0, so 0 can mean "not sent" as well as "none
     * exchanged".
     */
    @SerializedName("number_of_books")
    private int mNumberOfBooks;
    /**
     * This is a count of people, separate from the book count above.
     */
    @SerializedName("number_of_people")
    private int mNumberOfPeople;

    /**
     * Getter for numberOfBooks.
     *
     * @return the numberOfBooks
     */
    public int getNumberOfBooks() {
        return mNumberOfBooks;
    }

    /**
     * Setter for numberOfBooks.
     *
     * @param numberOfBooks the numberOfBooks to set
     */
    public void setNumberOfBooks(int numberOfBooks) {
        this.mNumberOfBooks = numberOfBooks;
    }

    /**
     * Getter for numberOfPeople.
     *
     * @return the numberOfPeople
     */
    public int getNumberOfPeople() {
        return mNumberOfPeople;
    }

    /**
     * Setter for numberOfPeople.
     *
     * @param numberOfPeople the numberOfPeople to set
     */
    public void setNumberOfPeople(int numberOfPeople) {
        this.mNumberOfPeople = numberOfPeople;
    }
}
