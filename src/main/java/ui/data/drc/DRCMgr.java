package ui.data.drc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * Proxy of the host's design rule check manager: the rule decks, the rule checks (violation
 * specs) they hold, and the check results of the open designs. One shared instance.
 */
public class DRCMgr extends Wrapper
{
	/**
	 * Created lazily, under the class lock, by sharedInstance.
	 */
	private static DRCMgr ms_instance;

	/**
	 * Index, in the list last returned by {@link #getRuleDeckNames}, of the last factory rule
	 * deck; the user rule decks follow it. -1 when there are no factory decks.
	 */
	private int m_indexOfSep = -1;

	private DRCMgr( long cPtr )
	{
		// false: this wrapper does not own the native manager.
		super( cPtr, false );
	}

	public static synchronized DRCMgr sharedInstance( )
	{
		// The method is synchronized, so concurrent first calls still create only one wrapper.
		if ( ms_instance == null )
		{
			ms_instance = new DRCMgr( rulechecki.DRCMgr_getGlobal() );
		}
		return ms_instance;
	}

	@Override
	public void deleteCObject( )
	{
		// the shared manager belongs to the host
	}

	public VioResultsIter createResultsIter( )
	{
		return new VioResultsIter( rulechecki.DRCMgr_createVioResultsIter( m_cPtr ), this );
	}

	/**
	 * The results of the given name for the floorplan (methodology results when
	 * {@code isMethodology}), or null.
	 */
	public VioResults findResults( String name, Floorplan floorplan, boolean isMethodology )
	{
		// When the floorplan or its DB context is missing, the host gets 0 as the context.
		long dbContext = ( floorplan != null && floorplan.getDBContext() != null ) ? floorplan.getDBContext().getCPtr() : 0;
		long cPtr = rulechecki.DRCMgr_findResultEx( m_cPtr, dbContext, getCPtr( floorplan ), name, isMethodology );
		// A 0 handle means no such results; a found result gets a new wrapper on every call.
		return ( cPtr != 0 ) ? new VioResults( cPtr ) : null;
	}

	public boolean hasResults( String name, Floorplan floorplan, boolean isMethodology )
	{
		return findResults( name, floorplan, isMethodology ) != null;
	}

	/**
	 * The first free name "drc_1", "drc_2", ... for new check results of the floorplan.
	 */
	public String generateDRCResultsName( Project project, Floorplan floorplan )
	{
		return _generateResultsName( "drc_", floorplan, false );
	}

	/**
	 * The first free name "methodology_1", ... for new methodology results of the floorplan.
	 */
	public String generateMethodologyResultsName( Project project, Floorplan floorplan )
	{
		return _generateResultsName( "methodology_", floorplan, true );
	}

	private String _generateResultsName( String prefix, Floorplan floorplan, boolean isMethodology )
	{
		// Counting starts at 1 and fills gaps: with only drc_2 taken, this returns "drc_1"; with
		// drc_1 and drc_2 taken, it returns "drc_3" after three lookups.
		int i = 1;
		while ( hasResults( prefix + i, floorplan, isMethodology ) )
		{
			i++;
		}
		return prefix + i;
	}

	/**
	 * A rule deck name "rule_deck_N" not used by any deck yet, for a deck made on the fly.
	 */
	public String generateRuleDeckName( Floorplan floorplan, FileSet srcSet )
	{
		// The deck names are fetched once into a set, so each candidate is checked without asking
		// the host.
		HashSet<String> used = new HashSet<String>( _getRuleDeckNames() );
		int i = 1;
		while ( used.contains( "rule_deck_" + i ) )
		{
			i++;
		}
		return "rule_deck_" + i;
	}

	/**
	 * The names of the rule decks: the factory decks first, then the user decks
	 * ({@link #getIndexOfSep} tells where they split).
	 */
	public Vector<String> getRuleDeckNames( Floorplan floorplan, FileSet srcSet, boolean isElaborated, boolean isMethodology )
	{
		Vector<String> factory = new Vector<String>();
		Vector<String> user = new Vector<String>();
		RuleDeckVector decks = new RuleDeckVector();
		rulechecki.DRCMgr_getRuleDecks( m_cPtr, decks.getCPtr() );
		RuleDeckIter it = decks.createIter();
		while ( it.hasNext() )
		{
			// Each group keeps the host's order.
			RuleDeck deck = it.next();
			( deck.isFactoryRuleDeck() ? factory : user ).add( deck.getName() );
		}
		// Side effect read by getIndexOfSep: with 3 factory decks and 2 user decks the index is 2
		// and the list holds 5 names; with no factory decks it is -1.
		m_indexOfSep = factory.size() - 1;
		factory.addAll( user );
		return factory;
	}

	private List<String> _getRuleDeckNames( )
	{
		StringVector names = new StringVector();
		rulechecki.DRCMgr_getRuleDeckNames( m_cPtr, names.getCPtr() );
		List<String> list = new ArrayList<String>();
		for ( String name : names )
		{
			list.add( name );
		}
		return list;
	}

	public int getIndexOfSep( )
	{
		return m_indexOfSep;
	}

	/**
	 * The categories of the rule checks.
	 */
	public StringVector getCategories( )
	{
		StringVector categories = new StringVector();
		rulechecki.DRCMgr_getCategories( m_cPtr, categories.getCPtr(), false );
		return categories;
	}

	/**
	 * The rule checks of the given rule decks that apply to the design (the floorplan, or the
	 * source set of a design that is not implemented).
	 */
	public HashSet<VioSpec> getRelevantVioSpecs( Floorplan floorplan, FileSet srcSet, Collection<String> ruleDecks )
	{
		return new HashSet<VioSpec>( getRelevantVioSpecsOrdered( floorplan, srcSet, ruleDecks ) );
	}

	/**
	 * {@link #getRelevantVioSpecs} in the order of the decks and, within a deck, of the host;
	 * each check once.
	 */
	public ArrayList<VioSpec> getRelevantVioSpecsOrdered( Floorplan floorplan, FileSet srcSet, Collection<String> ruleDecks )
	{
		ArrayList<VioSpec> specs = new ArrayList<VioSpec>();
		HashSet<VioSpec> seen = new HashSet<VioSpec>();
		// A null deck list gives an empty list, and the host is not asked.
		if ( ruleDecks == null )
		{
			return specs;
		}
		// The floorplan wins over srcSet; the last argument of the native call tells the host that
		// a source set was passed.
		long design = ( floorplan != null ) ? floorplan.getCPtr() : getCPtr( srcSet );
		for ( String deck : ruleDecks )
		{
			VioSpecVector vec = new VioSpecVector();
			rulechecki.DRCMgr_getRelevantVioSpecsForRuleDeck( m_cPtr, design, deck, vec.getCPtr(), floorplan == null );
			VioSpecIter it = vec.createIter();
			while ( it.hasNext() )
			{
				VioSpec spec = it.next();
				// Duplicates are judged by VioSpec equality, so the first deck that lists a check
				// fixes its position.
				if ( seen.add( spec ) )
				{
					specs.add( spec );
				}
			}
		}
		return specs;
	}

	/**
	 * True when every rule check is switched off.
	 */
	public boolean areAllSpecsDisabled( )
	{
		// Stops at the first enabled check; with no checks at all the answer is true.
		VioSpecIter it = new VioSpecIter( rulechecki.DRCMgr_createVioSpecIter( m_cPtr ), this );
		while ( it.hasNext() )
		{
			if ( it.next().isEnabled() )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the methodology checks of the floorplan found critical violations.
	 */
	public boolean hasCriticalMethodologyViolations( Floorplan floorplan )
	{
		StringVector summary = new StringVector();
		// floorplan is dereferenced directly here, so it must not be null, unlike in findResults.
		return rulechecki.DRCMgr_reportMethodologyViolationSummary( m_cPtr, floorplan.getCPtr(), summary.getCPtr() );
	}

	/**
	 * Drops the check results of a project that closes.
	 */
	public void removeResults( Project project )
	{
		rulechecki.DRCMgr_deleteResultForProject( m_cPtr, project.getCPtr() );
	}

	/**
	 * Drops the check results of a floorplan that closes.
	 */
	public void removeResults( Floorplan floorplan )
	{
		rulechecki.DRCMgr_deleteResultForFloorplan( m_cPtr, floorplan.getCPtr() );
	}
}
