/*
 * Gives callers blocking access to the DAOs obtained from MyDatabase. Each read method apart from
 * the two LiveData ones starts a single-use AsyncTask whose doInBackground runs one DAO call off
 * the calling thread, then waits on get() and returns the result. Every result is first stored in
 * a repository field, so if the wait fails the method returns whatever that field already held.
 * The four favourite methods start a task and return at once without waiting. Every method depends
 * on the DAO fields the constructor fills, and each nested task keeps only the DAO and parameters
 * handed to it.
 */
package com.vallelio.english1.model;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.vallelio.english1.model.dao.EssentialCategoriesDao;
import com.vallelio.english1.model.dao.EssentialCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.EssentialDictionaryDao;
import com.vallelio.english1.model.dao.EssentialsDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.PhraseDictionaryDao;
import com.vallelio.english1.model.dao.PhrasesDao;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.model.entity.PhraseDictionary;
import com.vallelio.english1.model.entity.Phrases;
import com.vallelio.english1.model.sqlite.MyDatabase;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Holds one DAO of each kind for its whole lifetime; nothing in this class cancels a task once it
 * has been started.
 */
public class MyRepository {

    /**
     * The DAOs are fetched once in the constructor and are final, so every task created later is
     * handed these same DAO objects instead of looking them up again.
     */
    private final PhraseCategoriesDao phraseCategoriesDao;
    private final EssentialCategoriesDao essentialCategoriesDao;
    private final PhraseDictionaryDao phraseDictionaryDao;
    private final EssentialDictionaryDao essentialDictionaryDao;
    private final EssentialsDao essentialsDao;
    private final PhrasesDao phrasesDao;
    private final EssentialCategoriesDictionaryDao essentialCategoriesDictionaryDao;
    private final PhraseCategoriesDictionaryDao phraseCategoriesDictionaryDao;

    /**
     * The result fields below are overwritten by the methods that read into them, and each field
     * is what its method returns, including after a failed wait.
     */
    private List<PhraseCategories> phraseCategories;
    /**
     * Written by both getEssentialCategories overloads, so a failed call to either one returns the
     * list from the last successful call of either.
     */
    private List<EssentialCategories> essentialCategories;
    private List<Integer> phrasesId;
    /**
     * Shared by getPhraseDictionaries and getPhraseSearchResult, so after a failed wait either
     * method may return the list the other one stored.
     */
    private List<PhraseDictionary> phraseDictionaries;
    private List<Integer> essentialsId;
    /**
     * Shared by getEssentialDictionaries, getEssentialSearchResult and
     * getSingleEssentialDictionary; a failed wait in any of them returns whichever of the three
     * last succeeded.
     */
    private List<EssentialDictionary> essentialDictionaries;
    private PhraseCategories singlePhraseCategories;
    private Phrases phrase;
    /**
     * Separate from phraseDictionaries and written only by getPhraseDictionary, so single-id
     * lookups never overwrite multi-id or search results.
     */
    private List<PhraseDictionary> phraseDictionary;
    private List<EssentialCategoriesDictionary> essentialCategoriesDictionaries;
    private List<PhraseCategoriesDictionary> phraseCategoriesDictionaries;
    private EssentialCategories singleEssentialCat;
    /**
     * The int counters start at 0, so a count call whose very first wait fails returns 0 rather
     * than null.
     */
    private int phraseLikedCount;
    private int essentialLikedCount;
    private EssentialDictionary singleEssentialDictionary;
    /**
     * Starts at 0 and is written only by getSingleEssentialId.
     */
    private int essentialId;

    /**
     * Takes the Application. All eight DAOs are read from the MyDatabase instance here, so none of
     * the tasks below needs a database reference of its own.
     */
    public MyRepository(Application application) {
        MyDatabase db = MyDatabase.getInstance(application);
        this.phraseCategoriesDao = db.phraseCategoriesDao();
        this.essentialCategoriesDao = db.essentialCategoriesDao();
        this.phraseDictionaryDao = db.phraseDictionaryDao();
        this.essentialDictionaryDao = db.essentialDictionaryDao();
        this.essentialsDao= db.essentialsDao();
        this.phrasesDao = db.phrasesDao();
        this.essentialCategoriesDictionaryDao = db.essentialCategoriesDictionaryDao();
        this.phraseCategoriesDictionaryDao = db.phraseCategoriesDictionaryDao();

    }

    /**
     * execute() queues the task and get() blocks the calling thread until doInBackground returns;
     * if this runs on the main thread, the UI waits for the query. On ExecutionException (the
     * query threw) or InterruptedException (the wait was interrupted), the trace is printed and
     * the field's previous value is returned, which is null on a first call.
     */
    public List<PhraseCategories> getPhraseCategories(){
        try {
            // A new task is built on every call because an AsyncTask instance can be executed only
            // once.
            phraseCategories = new GetPhraseCategoriesAsync(phraseCategoriesDao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseCategories;
    }
    /**
     * Follows the same blocking pattern as getPhraseCategories, using the DAO query that takes no
     * argument.
     */
    public List<EssentialCategories> getEssentialCategories(){
        try {
            essentialCategories = new GetEssentialCategoriesAsync(essentialCategoriesDao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialCategories;
    }
    /**
     * Passes the id as the task's single vararg, of which only integers[0] is read. The
     * List<Integer> result has the same type that getPhraseDictionaries accepts as its id
     * parameter.
     */
    public List<Integer> getPhrasesId(Integer id){
        try {
            phrasesId = new GetPhrasesIdAsync(phrasesDao).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phrasesId;
    }
    /**
     * Both language codes are fixed in the task's constructor, while the id list travels through
     * execute(), which wraps it as lists[0].
     */
    public List<PhraseDictionary> getPhraseDictionaries(List<Integer> id, String originLang, String destinationLang){
        try {
            phraseDictionaries = new GetPhraseDictionariesAsync(phraseDictionaryDao, originLang, destinationLang)
                    .execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseDictionaries;
    }
    /**
     * The essentials counterpart of getPhrasesId; its returned list has the type that
     * getEssentialDictionaries takes.
     */
    public List<Integer> getEssentialsId(Integer id){
        try {
            essentialsId = new GetEssentialsIdAsync(essentialsDao).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialsId;
    }
    /**
     * Works like getPhraseDictionaries but for essentials; the list goes through execute() and the
     * two language codes through the constructor.
     */
    public List<EssentialDictionary> getEssentialDictionaries(List<Integer> id, String originLang, String destinationLang){
        try {
            essentialDictionaries = new GetEssentialDictionariesAsync(essentialDictionaryDao, originLang, destinationLang).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialDictionaries;
    }

    /**
     * Returns one PhraseCategories looked up by id, or null when the first such call fails, since
     * the field starts out null.
     */
    public PhraseCategories getSinglePhraseCategories(Integer id){
        try {
            singlePhraseCategories = new GetSinglePhraseCategories(phraseCategoriesDao).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return singlePhraseCategories;
    }
    /**
     * Takes no argument; which Phrases comes back depends entirely on PhrasesDao.getPhrase.
     */
    public Phrases getPhrase(){
        try {
            phrase = new GetPhraseAsync(phrasesDao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phrase;
    }
    /**
     * Takes a single Integer id yet returns a List, and keeps the language pair in the task just
     * as the multi-id lookup does.
     */
    public List<PhraseDictionary> getPhraseDictionary(Integer id, String originLang, String destinationLang){
        try {
            phraseDictionary = new GetPhraseDictionary(phraseDictionaryDao, originLang, destinationLang).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseDictionary;
    }

    /**
     * Carries only the origin language, unlike the dictionary lookups, which also take a
     * destination; the id list goes through execute() as a single element.
     */
    public List<EssentialCategoriesDictionary> getEssentialCD(List<Integer> id, String originLang){
        try {
            essentialCategoriesDictionaries = new GetEssentialCD(essentialCategoriesDictionaryDao, originLang).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialCategoriesDictionaries;
    }
    /**
     * The phrase-category mirror of getEssentialCD, taking the same id list and origin-language
     * parameters.
     */
    public List<PhraseCategoriesDictionary> getPhraseCD(List<Integer> id, String originLang){
        try {
            phraseCategoriesDictionaries = new GetPhraseCD(phraseCategoriesDictionaryDao, originLang).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseCategoriesDictionaries;
    }

    /**
     * The task's vararg type is Integer[]..., so Java wraps the array passed to execute(id) as one
     * element. For example, {3, 7} arrives in doInBackground as integers[0] = {3, 7}.
     */
    public List<EssentialCategories> getEssentialCategories(Integer[] id){
        try {
            essentialCategories = new GetSingleEssentialCategoriesAsync(essentialCategoriesDao).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialCategories;
    }

    /**
     * Fire-and-forget: execute() returns at once and no get() follows, so the caller learns
     * nothing of when the update finishes. AsyncTask's default serial executor runs queued tasks
     * one at a time in submission order, so a read queued with execute() after this call runs
     * after the update.
     */
    public void addPhraseToFavourite(int id){
        new AddPhraseToFavouriteAsync(phraseDictionaryDao).execute(id);
    }

    /**
     * Non-blocking like addPhraseToFavourite, and queued on the same serial executor behind any
     * earlier task.
     */
    public void removePhraseFromFavourite(int id){
        new RemovePhraseFromFavouriteAsync(phraseDictionaryDao).execute(id);
    }
    /**
     * The essentials version of addPhraseToFavourite, handing the id to EssentialDictionaryDao
     * without waiting.
     */
    public void addEssentialToFavourite(int id){
        new AddEssentialToFavouriteAsync(essentialDictionaryDao).execute(id);
    }
    /**
     * Returns before the removal runs; a later blocking read queued through execute() sees it,
     * because the executor is serial.
     */
    public void removeEssentialFromFavourite(int id){
        new RemoveEssentialFromFavouriteAsync(essentialDictionaryDao).execute(id);
    }
    /**
     * No task is created here: the DAO's LiveData is returned directly, so this method never waits
     * on a query, and the caller observes the result instead.
     */
    public LiveData<List<EssentialDictionary>> getLikedEssentials(String originLang, String destinationLang){
        return essentialDictionaryDao.getLikedEssentials(originLang, destinationLang);
    }
    /**
     * The phrase counterpart of getLikedEssentials, taking the same language pair and returning
     * the DAO's LiveData unchanged.
     */
    public LiveData<List<PhraseDictionary>> getLikedPhrases(String originLang, String destinationLang){
        return phraseDictionaryDao.getLikedPhrases(originLang, destinationLang);
    }

    /**
     * The task's Integer result is unboxed into the int field; a failed wait returns the last
     * stored count, which is 0 before any success.
     */
    public int getLikedPhraseCount(){
        try {
            phraseLikedCount = new GetLikedPhraseCountAsync(phraseDictionaryDao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseLikedCount;
    }
    /**
     * Same as getLikedPhraseCount, but reads from EssentialDictionaryDao and stores into
     * essentialLikedCount.
     */
    public int getLikedEssentialCount(){
        try {
            essentialLikedCount = new GetLikedEssentialCountAsync(essentialDictionaryDao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialLikedCount;
    }

    /**
     * The limit and both languages are fixed in the task, while the search text goes through
     * execute() as strings[0]. The result overwrites phraseDictionaries, replacing whatever
     * getPhraseDictionaries last stored there.
     */
    public List<PhraseDictionary> getPhraseSearchResult(String searchString, String originLang, String destinationLang, int limit){
        try {
            phraseDictionaries = new GetPhraseSearchResultAsync(phraseDictionaryDao, originLang, destinationLang, limit).execute(searchString).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return phraseDictionaries;
    }
    /**
     * Mirrors getPhraseSearchResult for essentials, overwriting essentialDictionaries with the
     * search result.
     */
    public List<EssentialDictionary> getEssentialSearchResult(String searchString, String originLang, String destinationLang, int limit){
        try {
            essentialDictionaries = new GetEssentialSearchResultAsync(essentialDictionaryDao, originLang, destinationLang, limit).execute(searchString).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialDictionaries;
    }
    /**
     * A single-id essentials lookup; unlike getPhraseDictionary, it writes the field that the list
     * and search methods also use.
     */
    public List<EssentialDictionary> getSingleEssentialDictionary(Integer id, String originLang, String destinationLang){
        try {
            essentialDictionaries = new GetSingleEssentialDictionary(essentialDictionaryDao, originLang, destinationLang).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialDictionaries;
    }

    /**
     * categoryId is the task's only argument, and the Integer result is unboxed into essentialId,
     * which keeps its last value (0 at first) if the wait fails.
     */
    public int getSingleEssentialId(int categoryId){
        try {
            essentialId = new GetSingleEssentialIdAsync(essentialsDao).execute(categoryId).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return essentialId;
    }


    /**
     * Like every task class below, this one is static, so it holds no reference to the repository.
     * doInBackground runs on AsyncTask's worker thread and only returns the DAO result for get()
     * to pick up; the repository field itself is written on the caller's thread.
     */
    private static class GetSingleEssentialIdAsync extends AsyncTask<Integer, Void, Integer>{
        private final EssentialsDao essentialsDao;

        public GetSingleEssentialIdAsync(EssentialsDao essentialsDao) {
            this.essentialsDao = essentialsDao;
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Only the first argument is read, and the repository always passes exactly one.
            return essentialsDao.getSingleEssentialId(integers[0]);
        }
    }



    private static class GetSingleEssentialDictionary extends AsyncTask<Integer, Void, List<EssentialDictionary>>{
        private final EssentialDictionaryDao essentialDictionaryDao;
        /**
         * The language codes are captured at construction, leaving execute() to carry only the id.
         */
        private final String originLang, destinationLang;

        public GetSingleEssentialDictionary(EssentialDictionaryDao essentialDictionaryDao, String originLang, String destinationLang) {
            this.essentialDictionaryDao = essentialDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
        }

        @Override
        protected List<EssentialDictionary> doInBackground(Integer... integers) {
            // Returns a List even though a single id goes in; the size depends on the DAO query.
            return essentialDictionaryDao.getSingleEssentialDictionary(integers[0], originLang, destinationLang);
        }
    }

    private static class GetEssentialSearchResultAsync extends AsyncTask<String, Void, List<EssentialDictionary>>{
        private final EssentialDictionaryDao essentialDictionaryDao;
        private final String originLang, destinationLang;
        /**
         * The limit is passed unchanged to the DAO, which alone decides what it bounds.
         */
        private final int limit;

        public GetEssentialSearchResultAsync(EssentialDictionaryDao essentialDictionaryDao, String originLang, String destinationLang, int limit) {
            this.essentialDictionaryDao = essentialDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
            this.limit = limit;
        }

        @Override
        protected List<EssentialDictionary> doInBackground(String... strings) {
            // strings[0] is the search text given to getEssentialSearchResult; any extra strings
            // would be ignored.
            return essentialDictionaryDao.getEssentialSearchResult(strings[0], originLang, destinationLang, limit);
        }
    }
    private static class GetPhraseSearchResultAsync extends AsyncTask<String, Void, List<PhraseDictionary>>{
        private final PhraseDictionaryDao phraseDictionaryDao;
        private final String originLang, destinationLang;
        /**
         * Held alongside the language codes, so the same task instance can never search with a
         * different limit.
         */
        private final int limit;

        public GetPhraseSearchResultAsync(PhraseDictionaryDao phraseDictionaryDao, String originLang, String destinationLang, int limit) {
            this.phraseDictionaryDao = phraseDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
            this.limit = limit;
        }

        @Override
        protected List<PhraseDictionary> doInBackground(String... strings) {
            // Passes the search text, both languages and the limit straight through to the DAO
            // query.
            return phraseDictionaryDao.getPhraseSearchResult(strings[0], originLang, destinationLang, limit);
        }
    }


    /**
     * Params is Void: execute() is called with no arguments and voids is never read.
     */
    private static class GetLikedEssentialCountAsync extends AsyncTask<Void, Void, Integer>{
        private final EssentialDictionaryDao essentialDictionaryDao;

        public GetLikedEssentialCountAsync(EssentialDictionaryDao essentialDictionaryDao) {
            this.essentialDictionaryDao = essentialDictionaryDao;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The count comes back boxed as an Integer, and the repository unboxes it after get().
            return essentialDictionaryDao.getLikedEssentialCount();
        }
    }

    private static class GetLikedPhraseCountAsync extends AsyncTask<Void, Void, Integer>{
        private final PhraseDictionaryDao phraseDictionaryDao;

        public GetLikedPhraseCountAsync(PhraseDictionaryDao phraseDictionaryDao) {
            this.phraseDictionaryDao = phraseDictionaryDao;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Same as the essential count, but taken from PhraseDictionaryDao.
            return phraseDictionaryDao.getLikedPhraseCount();
        }
    }



    private static class RemoveEssentialFromFavouriteAsync extends AsyncTask<Integer, Void, Void>{
        private final EssentialDictionaryDao essentialDictionaryDao;

        public RemoveEssentialFromFavouriteAsync(EssentialDictionaryDao essentialDictionaryDao) {
            this.essentialDictionaryDao = essentialDictionaryDao;
        }
        @Override
        protected Void doInBackground(Integer... integers) {
            essentialDictionaryDao.removeEssentialFromFavourite(integers[0]);
            // Returns null because the Void result type has no instance, and no caller waits on
            // this task.
            return null;
        }
    }

    private static class AddEssentialToFavouriteAsync extends AsyncTask<Integer, Void, Void>{
        private final EssentialDictionaryDao essentialDictionaryDao;

        public AddEssentialToFavouriteAsync(EssentialDictionaryDao essentialDictionaryDao) {
            this.essentialDictionaryDao = essentialDictionaryDao;
        }
        @Override
        protected Void doInBackground(Integer... integers) {
            // Only integers[0] is used, which is the id passed to addEssentialToFavourite.
            essentialDictionaryDao.addEssentialToFavourite(integers[0]);
            return null;
        }
    }


    private static class RemovePhraseFromFavouriteAsync extends AsyncTask<Integer, Void, Void>{
        private final PhraseDictionaryDao phraseDictionaryDao;

        public RemovePhraseFromFavouriteAsync(PhraseDictionaryDao phraseDictionaryDao) {
            this.phraseDictionaryDao = phraseDictionaryDao;
        }
        @Override
        protected Void doInBackground(Integer... integers) {
            // Runs the removal on the worker thread; its completion is never reported back to the
            // repository.
            phraseDictionaryDao.removePhraseFromFavourite(integers[0]);
            return null;
        }
    }

    private static class AddPhraseToFavouriteAsync extends AsyncTask<Integer, Void, Void>{
        private final PhraseDictionaryDao phraseDictionaryDao;

        public AddPhraseToFavouriteAsync(PhraseDictionaryDao phraseDictionaryDao) {
            this.phraseDictionaryDao = phraseDictionaryDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // The id here is the int from addPhraseToFavourite, autoboxed into the Integer vararg.
            phraseDictionaryDao.addPhraseToFavourite(integers[0]);
            return null;
        }
    }

    /**
     * Params is Integer[], so the vararg parameter is Integer[][].
     */
    private static class GetSingleEssentialCategoriesAsync extends AsyncTask<Integer[],Void, List<EssentialCategories>>{
        private final EssentialCategoriesDao essentialCategoriesDao;

        public GetSingleEssentialCategoriesAsync(EssentialCategoriesDao essentialCategoriesDao) {
            this.essentialCategoriesDao = essentialCategoriesDao;
        }

        @Override
        protected List<EssentialCategories> doInBackground(Integer[]... integers) {
            // integers[0] is the whole id array the caller passed, not its first id.
            return essentialCategoriesDao.getEssentialCategories(integers[0]);
        }
    }

    private static class GetPhraseCD extends AsyncTask<List<Integer>, Void, List<PhraseCategoriesDictionary>>{
        private final PhraseCategoriesDictionaryDao phraseCategoriesDictionaryDao;
        private final String originLang;

        public GetPhraseCD(PhraseCategoriesDictionaryDao phraseCategoriesDictionaryDao, String originLang) {
            this.phraseCategoriesDictionaryDao = phraseCategoriesDictionaryDao;
            this.originLang = originLang;
        }

        @Override
        protected List<PhraseCategoriesDictionary> doInBackground(List<Integer>... lists) {
            // lists[0] is the id list given to getPhraseCD, which execute() wraps in a one-element
            // array.
            return phraseCategoriesDictionaryDao.getPhraseCDList(lists[0], originLang);
        }
    }

    private static class GetEssentialCD extends AsyncTask<List<Integer>,Void, List<EssentialCategoriesDictionary>>{
        private final EssentialCategoriesDictionaryDao essentialCategoriesDictionaryDao;
        private final String originLang;

        public GetEssentialCD(EssentialCategoriesDictionaryDao essentialCategoriesDictionaryDao, String originLang) {
            this.essentialCategoriesDictionaryDao = essentialCategoriesDictionaryDao;
            this.originLang = originLang;
        }


        @Override
        protected List<EssentialCategoriesDictionary> doInBackground(List<Integer>... lists) {
            // Receives the list through lists[0] and the origin language from the constructor, the
            // same split as GetPhraseCD.
            return essentialCategoriesDictionaryDao.getEssentialCDList(lists[0], originLang);
        }
    }

    private static class GetSinglePhraseCategories extends AsyncTask<Integer, Void, PhraseCategories>{
        private final PhraseCategoriesDao phraseCategoriesDao;

        public GetSinglePhraseCategories(PhraseCategoriesDao phraseCategoriesDao) {
            this.phraseCategoriesDao = phraseCategoriesDao;
        }

        @Override
        protected PhraseCategories doInBackground(Integer... integers) {
            // Returns a single PhraseCategories for the first and only id argument.
            return phraseCategoriesDao.getSinglePhraseCategories(integers[0]);
        }
    }
    private static class GetPhraseDictionary extends AsyncTask<Integer, Void, List<PhraseDictionary>>{
        private final PhraseDictionaryDao phraseDictionaryDao;
        private final String originLang, destinationLang;

        public GetPhraseDictionary(PhraseDictionaryDao phraseDictionaryDao, String originLang, String destinationLang) {
            this.phraseDictionaryDao = phraseDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
        }

        @Override
        protected List<PhraseDictionary> doInBackground(Integer... integers) {
            // Passes the single id with the two captured language codes; the DAO returns a List.
            return phraseDictionaryDao.getPhraseDictionary(integers[0], originLang, destinationLang);
        }
    }
    private static class GetPhraseAsync extends AsyncTask<Void, Void, Phrases>{
        private final PhrasesDao phrasesDao;

        public GetPhraseAsync(PhrasesDao phrasesDao) {
            this.phrasesDao = phrasesDao;
        }

        @Override
        protected Phrases doInBackground(Void... voids) {
            // Has no parameters or state beyond the DAO, so each run performs the same query.
            return phrasesDao.getPhrase();
        }
    }
    private static class GetEssentialDictionariesAsync extends AsyncTask<List<Integer>, Void, List<EssentialDictionary>>{
        private final EssentialDictionaryDao essentialDictionaryDao;
        private final String originLang, destinationLang;

        public GetEssentialDictionariesAsync(EssentialDictionaryDao essentialDictionaryDao, String originLang, String destinationLang) {
            this.essentialDictionaryDao = essentialDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
        }

        @Override
        protected List<EssentialDictionary> doInBackground(List<Integer>... lists) {
            // The list from getEssentialDictionaries arrives as lists[0], and both language codes
            // come from the constructor.
            return essentialDictionaryDao.getEssentialDictionaries(lists[0], originLang, destinationLang);
        }
    }
    private static class GetEssentialsIdAsync extends AsyncTask<Integer, Void, List<Integer>>{
        private final EssentialsDao essentialsDao;

        public GetEssentialsIdAsync(EssentialsDao essentialsDao) {
            this.essentialsDao = essentialsDao;
        }

        @Override
        protected List<Integer> doInBackground(Integer... integers) {
            // Turns one id into a list of essential ids, which getEssentialsId stores in
            // essentialsId.
            return essentialsDao.getEssentialsId(integers[0]);
        }
    }
    private static class GetPhraseDictionariesAsync extends AsyncTask<List<Integer>, Void, List<PhraseDictionary>>{
        private final PhraseDictionaryDao phraseDictionaryDao;
        private final String originLang, destinationLang;

        public GetPhraseDictionariesAsync(PhraseDictionaryDao phraseDictionaryDao, String originLang, String destinationLang) {
            this.phraseDictionaryDao = phraseDictionaryDao;
            this.originLang = originLang;
            this.destinationLang = destinationLang;
        }

        @Override
        protected List<PhraseDictionary> doInBackground(List<Integer>... lists) {
            // The phrase mirror of GetEssentialDictionariesAsync, taking the id list plus the two
            // language codes.
            return phraseDictionaryDao.getPhraseDictionaries(lists[0], originLang, destinationLang);
        }
    }
    private static class GetPhrasesIdAsync extends AsyncTask<Integer, Void, List<Integer>>{
        private final PhrasesDao phrasesDao;

        public GetPhrasesIdAsync(PhrasesDao phrasesDao) {
            this.phrasesDao = phrasesDao;
        }

        @Override
        protected List<Integer> doInBackground(Integer... integers) {
            // The one id from getPhrasesId becomes a list of phrase ids.
            return phrasesDao.getPhrasesId(integers[0]);
        }
    }

    private static class GetEssentialCategoriesAsync extends AsyncTask<Void, Void, List<EssentialCategories>>{
        private final EssentialCategoriesDao essentialCategoriesDao;

        public GetEssentialCategoriesAsync(EssentialCategoriesDao essentialCategoriesDao) {
            this.essentialCategoriesDao = essentialCategoriesDao;
        }

        @Override
        protected List<EssentialCategories> doInBackground(Void... voids) {
            // Calls the no-argument DAO overload, unlike GetSingleEssentialCategoriesAsync, which
            // passes an id array.
            return essentialCategoriesDao.getEssentialCategories();
        }
    }

    private static class GetPhraseCategoriesAsync extends AsyncTask<Void, Void, List<PhraseCategories>> {
        private final PhraseCategoriesDao phraseCategoriesDao;

        public GetPhraseCategoriesAsync(PhraseCategoriesDao phraseCategoriesDao) {
            this.phraseCategoriesDao = phraseCategoriesDao;
        }

        @Override
        protected List<PhraseCategories> doInBackground(Void... voids) {
            // Takes no input; the resulting list is stored in phraseCategories by
            // getPhraseCategories.
            return phraseCategoriesDao.getPhraseCategories();
        }
    }
}
